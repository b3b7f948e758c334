/*
 * Callbacks that the profile rows use to report a chosen section or a sign-out.
 */
package dk.telnerex.ui.profile

import dk.telnerex.ui.profile.views.loginBanner.LoginBannerDelegate

interface ProfileActionsDelegate : LoginBannerDelegate {
    fun sectionSelected(section: ProfileSection?)
    fun signOut()
}
