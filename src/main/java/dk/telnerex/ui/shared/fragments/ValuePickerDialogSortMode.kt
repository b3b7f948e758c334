/*
 * Names the picker's sort orders by raw strings; get turns any unrecognized string into NotSorted.
 */
package dk.telnerex.ui.shared.fragments

enum class ValuePickerDialogSortMode(val rawValue: String) {
    NotSorted("NotSorted"),
    SortedByKey("SortedByKey"),
    SortedByValue("SortedByValue");

    companion object {
        fun get(rawValue: String): ValuePickerDialogSortMode = values().find { it.rawValue == rawValue } ?: NotSorted
    }
}
