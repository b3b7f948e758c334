/*
 * Builds the ordered rows of the agreements screen from the route group saved in Settings, the
 * expanded flag and the repositories. A route selector row always comes first. When expanded,
 * option rows for the other route groups follow. The rest depends on the selected group:
 * JutlandZealand lists the user's agreements, YstadRonne lists commuter agreements, and any other
 * group gets a single unavailable row. The list reflects expanded and Settings as they are when
 * buildViewModels runs, so both must be set before the list is rebuilt.
 */
package dk.telnerex.ui.agreements.agreements

import dk.telnerex.R
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.agreements.agreements.rows.AddExistingAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AddExistingCommuterViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementDescriptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementTitleViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementsUnavailableViewModel
import dk.telnerex.ui.agreements.agreements.rows.BuyAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.CommuterAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.EmptyAgreementsViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteOptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteSelectorDropdownViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class AgreementsDataSource(private val delegate: AgreementsActionsDelegate) : BaseDataSource() {

    /**
     * Whether the route dropdown is open; changing it has no visible effect until buildViewModels
     * runs again.
     */
    var expanded = false

    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()
        val selectedRouteGroup = Settings.currentAgreementsRouteGroup
        viewModels.add(RouteSelectorDropdownViewModel(selectedRouteGroup, expanded))

        // Each of the six listed groups except the selected one gets an option row, in this fixed
        // order; with YstadRonne selected, five rows follow: JutlandZealand, KalundborgBallen,
        // BoejdenFynshav, SpodsbjergTaars, EsbjergFanoe.
        if (expanded) {
            if (selectedRouteGroup != RouteGroup.JutlandZealand) {
                viewModels.add(RouteOptionViewModel(RouteGroup.JutlandZealand))
            }
            if (selectedRouteGroup != RouteGroup.YstadRonne) {
                viewModels.add(RouteOptionViewModel(RouteGroup.YstadRonne))
            }
            if (selectedRouteGroup != RouteGroup.KalundborgBallen) {
                viewModels.add(RouteOptionViewModel(RouteGroup.KalundborgBallen))
            }
            if (selectedRouteGroup != RouteGroup.BoejdenFynshav) {
                viewModels.add(RouteOptionViewModel(RouteGroup.BoejdenFynshav))
            }
            if (selectedRouteGroup != RouteGroup.SpodsbjergTaars) {
                viewModels.add(RouteOptionViewModel(RouteGroup.SpodsbjergTaars))
            }
            if (selectedRouteGroup != RouteGroup.EsbjergFanoe) {
                viewModels.add(RouteOptionViewModel(RouteGroup.EsbjergFanoe))
            }
        }

        if (selectedRouteGroup == RouteGroup.JutlandZealand) {
            // Sorting ascending by number makes the last element the agreement with the highest
            // number.
            val myAgreements = UserRepository.shared.user.agreements.sortedBy { it.number }
            if (myAgreements.isEmpty()) {
                viewModels.add(EmptyAgreementsViewModel())
            } else {
                viewModels.add(AgreementTitleViewModel(R.string.agreements_agreement_title))
                // The identity check (===) marks exactly one row as latest, the last in sorted
                // order, even if another agreement is equal by value.
                val latestAgreement = myAgreements.lastOrNull()
                myAgreements.forEach { agreement ->
                    viewModels.add(AgreementViewModel(agreement, agreement === latestAgreement))
                }

                // The description row appears if at least one agreement has trips left;
                // remainingTrips of 0 and 3 shows it, while all zeros hides it.
                val hasAgreements = myAgreements.any { it.remainingTrips > 0 }
                if (hasAgreements) viewModels.add(AgreementDescriptionViewModel())

                viewModels.add(BuyAgreementViewModel())
            }
            // The add-existing row is added whether or not the user has agreements.
            viewModels.add(AddExistingAgreementViewModel())
        } else if (selectedRouteGroup == RouteGroup.YstadRonne) {
            // Sorted by commuterAgreementId; the title row appears only when there is at least one
            // card, but the add-commuter row is always added.
            val myCommuterCards = CommuterAgreementRepository.shared.getAll().sortedBy { it.commuterAgreementId }
            if (myCommuterCards.isNotEmpty()) {
                viewModels.add(AgreementTitleViewModel(R.string.agreements_commuter_agreement_title))
                myCommuterCards.forEach { commuterAgreement ->
                    viewModels.add(CommuterAgreementViewModel(commuterAgreement))
                }
            }
            viewModels.add(AddExistingCommuterViewModel())
        } else {
            // Any other selected group shows only the selector, any options and this row.
            viewModels.add(AgreementsUnavailableViewModel(selectedRouteGroup))
        }
        return viewModels
    }
}
