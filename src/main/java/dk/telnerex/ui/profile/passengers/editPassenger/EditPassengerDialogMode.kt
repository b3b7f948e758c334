/*
 * Maps raw strings to edit-passenger dialog modes.
 */
package dk.telnerex.ui.profile.passengers.editPassenger

enum class EditPassengerDialogMode(val rawValue: String) {
  Add("Add"),
  Edit("Edit"),
  Initial("Initial");

  companion object {
    /**
     * The match is exact and case-sensitive, so "edit" returns Add.
     */
    fun get(rawValue: String): EditPassengerDialogMode {
      return values().firstOrNull {
              it.rawValue == rawValue
      } ?: Add
    }
  }
}
