/*
 * Pairs each of four row kinds with a distinct integer view type.
 */
package dk.telnerex.ui.profile.brobizz.rows

enum class BroBizzRowType(val viewType: Int) {
    Info(1),
    EditableHeader(2),
    Editable(3),
    Create(4)
}
