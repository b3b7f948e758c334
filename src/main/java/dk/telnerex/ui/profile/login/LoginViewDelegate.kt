/*
 * Receives LoginView's taps; login must invoke completion to re-enable the form.
 */
package dk.telnerex.ui.profile.login

interface LoginViewDelegate {
    fun skipStep()
    fun forgotPassword()
    fun createNewUser()
    fun login(email: String, password: String, completion: (success: Boolean) -> Unit)
}
