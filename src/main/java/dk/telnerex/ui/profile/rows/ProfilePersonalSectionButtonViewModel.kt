/*
 * Copies the current user's name, email, gender and sign-in state once, at construction.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Gender
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.shared.BaseViewModel

class ProfilePersonalSectionButtonViewModel : BaseViewModel() {
    var name: String
    var email: String
    var isAuthenticated: Boolean
    var gender: Gender

    init {
        val user = UserRepository.shared.user
        // Missing parts become empty, so firstName "Ann" with no last name gives "Ann " with a
        // trailing space.
        name = "${user.firstName.orEmpty()} ${user.lastName.orEmpty()}"
        email = user.email.orEmpty()
        isAuthenticated = Settings.isUserAuthenticated
        gender = user.gender
    }
}
