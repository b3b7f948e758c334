/*
 * Builds the ordered list of row models for the permissions screen: a headline, a location row
 * only in the Telnerex environment, a push row, then any newsletter rows. Values are read at build
 * time from locationEnabled, Settings.User and the shared UserRepository user, so the list is a
 * snapshot that must be rebuilt to show later changes.
 */
package dk.telnerex.ui.profile.permissions

import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.permissions.rows.LocationPermissionViewModel
import dk.telnerex.ui.profile.permissions.rows.NewsletterPermissionViewModel
import dk.telnerex.ui.profile.permissions.rows.PushPermissionViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

/**
 * locationEnabled is mutable so the caller can update it before the rows are rebuilt; it feeds
 * only the location row.
 */
class PermissionsDataSource(var locationEnabled: Boolean) : BaseDataSource() {

    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels: MutableList<BaseViewModel> = mutableListOf()

        viewModels.add(
            HeadlineViewModel(
                text = ""
            )
        )

        // The location row appears only when Environment.isTelnerex() is true.
        if (Environment.isTelnerex()) {
            viewModels.add(
                LocationPermissionViewModel(value = locationEnabled)
            )
        }

        // The push row's value comes straight from the stored user setting, not from a constructor
        // argument.
        viewModels.add(
            PushPermissionViewModel(Settings.User.allowedPushNotifications)
        )

        buildNewslettersList(viewModels)

        return viewModels
    }

    /**
     * Appends newsletter rows in place. With accounts enabled and a signed-in user, six rows are
     * added, one per route group, each showing that group's sign-up state; failing that, a single
     * Kombardo row is added only in the Kombardo environment; otherwise no row is added.
     */
    private fun buildNewslettersList(viewModels: MutableList<BaseViewModel>) {

        val user = UserRepository.shared.user

        if (Feature.Account.isEnabled() && Settings.isUserAuthenticated()) {

            viewModels.add(
                NewsletterPermissionViewModel(
                    routeGroup = RouteGroup.JutlandZealand,
                    isSignedUpToNewsletter = user.hasSignedUpForNewsletter(RouteGroup.JutlandZealand)
                )
            )

            viewModels.add(
                NewsletterPermissionViewModel(
                    routeGroup = RouteGroup.YstadRonne,
                    isSignedUpToNewsletter = user.hasSignedUpForNewsletter(RouteGroup.YstadRonne)
                )
            )

            viewModels.add(
                NewsletterPermissionViewModel(
                    routeGroup = RouteGroup.KalundborgBallen,
                    isSignedUpToNewsletter = user.hasSignedUpForNewsletter(RouteGroup.KalundborgBallen)
                )
            )

            viewModels.add(
                NewsletterPermissionViewModel(
                    routeGroup = RouteGroup.BoejdenFynshav,
                    isSignedUpToNewsletter = user.hasSignedUpForNewsletter(RouteGroup.BoejdenFynshav)
                )
            )

            viewModels.add(
                NewsletterPermissionViewModel(
                    routeGroup = RouteGroup.SpodsbjergTaars,
                    isSignedUpToNewsletter = user.hasSignedUpForNewsletter(RouteGroup.SpodsbjergTaars)
                )
            )

            viewModels.add(
                NewsletterPermissionViewModel(
                    routeGroup = RouteGroup.EsbjergFanoe,
                    isSignedUpToNewsletter = user.hasSignedUpForNewsletter(RouteGroup.EsbjergFanoe)
                )
            )

        } else if (Environment.isKombardo()) {
            // Reached only when the account check fails, so a signed-in Kombardo user with
            // accounts enabled gets the route-group rows instead of this one.
            viewModels.add(
                NewsletterPermissionViewModel(
                    isKombardoSignedUpToNewsletter = user.kombardoExpressNewsletter,
                )
            )
        }
    }
}
