/*
 * Builds the ordered list of row models for the profile screen. Which rows appear depends on
 * whether the Account feature is on, whether the user is signed in and whether the environment is
 * Telnerex. Section titles are read from string resources through appCtx on every build, and
 * ProfileAdapter maps the resulting models to rows.
 */
package dk.telnerex.ui.profile

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.model.Settings
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.rows.LoginBannerViewModel
import dk.telnerex.ui.profile.rows.ProfilePersonalSectionButtonViewModel
import dk.telnerex.ui.profile.rows.ProfileSectionButtonViewModel
import dk.telnerex.ui.profile.rows.ProfileSignOutButtonViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

/**
 * ProfileDataSource feeds the adapter with its content.
 */
class ProfileDataSource : BaseDataSource() {

    /**
     * Rows are rebuilt from the current feature and sign-in state. Signed in with accounts on
     * Telnerex gives nine rows: headline, personal, six sections and sign out. On other
     * environments it gives eight.
     */
    override fun buildViewModels(): List<BaseViewModel> {
        val viewModelList: ArrayList<BaseViewModel> = arrayListOf()
        // The top row is a non-hideable login banner only when accounts are enabled and nobody is
        // signed in. Otherwise, including when the Account feature is off, it is a headline with
        // empty text.
        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated().not()) {
            viewModelList.add(LoginBannerViewModel(hideable = false))
        } else {
            viewModelList.add(
                HeadlineViewModel(
                    text = ""
                )
            )
        }
        viewModelList.add(ProfilePersonalSectionButtonViewModel())
        // This is the banner test above with the sign-in check flipped, so whenever the headline
        // shows for a signed-in user, these account rows follow.
        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.ChangePassword, appCtx.getString(R.string.profile_buttons_changePassword)))
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.Vehicles, appCtx.getString(R.string.profile_buttons_vehicles)))
            // Passengers appears only on Telnerex, in both branches.
            if (Environment.isTelnerex()) {
                viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.Passengers, appCtx.getString(R.string.profile_buttons_passengers)))
            }
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.PaymentCards, appCtx.getString(R.string.profile_buttons_paymentCards)))
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.Brobizz, appCtx.getString(R.string.profile_buttons_brobizz)))
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.Permissions, appCtx.getString(R.string.profile_buttons_permissions)))
            viewModelList.add(ProfileSignOutButtonViewModel())
        } else {
            // When signed out or with accounts off, only passengers, permissions and payment cards
            // follow, in an order that differs from the signed-in list. That makes five rows in
            // total on Telnerex and four elsewhere.
            if (Environment.isTelnerex()) {
                viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.Passengers, appCtx.getString(R.string.profile_buttons_passengers)))
            }
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.Permissions, appCtx.getString(R.string.profile_buttons_permissions)))
            viewModelList.add(ProfileSectionButtonViewModel(ProfileSection.PaymentCards, appCtx.getString(R.string.profile_buttons_paymentCards)))
        }
        return viewModelList
    }
}
