/*
 * Gives each permissions row kind a distinct integer view type.
 */
package dk.telnerex.ui.profile.permissions.rows

enum class PermissionsRowType(val viewType: Int) {
    Location(1),
    Push(2),
    Newsletter(3),
    Headline(4)
}
