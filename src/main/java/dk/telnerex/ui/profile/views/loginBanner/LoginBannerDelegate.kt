/*
 * Callbacks for the login banner's log in, sign up and close buttons.
 */
package dk.telnerex.ui.profile.views.loginBanner

interface LoginBannerDelegate {

    fun goToLogin()

    fun goToCreateProfile()

    fun hideLoginBanner()
}
