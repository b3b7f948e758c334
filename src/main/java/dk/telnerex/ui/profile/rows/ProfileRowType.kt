/*
 * Row kinds, each carrying a distinct integer view type.
 */
package dk.telnerex.ui.profile.rows

enum class ProfileRowType(val viewType: Int) {
    Personal(1),
    Section(2),
    Headline(3),
    SignOut(4),
    LoginBanner(5),
}
