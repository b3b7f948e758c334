/*
 * Feeds the agreement details list, turning each entry of the inherited items list into a row
 * view. RecyclerView asks getItemViewType for a row's kind, creates a holder for that kind in
 * onCreateViewHolder, then fills it in onBindViewHolder. These three methods must stay in step: a
 * view model type added to one needs a matching branch in the other two, or the list throws. Rows
 * that react to taps (agreement card, buttons, vehicle, add vehicle) get actionsDelegate at bind
 * time.
 */
package dk.telnerex.ui.agreements.agreementDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.databinding.RowAgreementDetailsAddVehicleBinding
import dk.telnerex.databinding.RowAgreementDetailsButtonsBinding
import dk.telnerex.databinding.RowAgreementDetailsInfoBinding
import dk.telnerex.databinding.RowAgreementDetailsOrderBinding
import dk.telnerex.databinding.RowAgreementsAgreementBinding
import dk.telnerex.databinding.RowCateringHeadlineBinding
import dk.telnerex.databinding.RowSpacerBinding
import dk.telnerex.databinding.RowVehiclesEditableBinding
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsAddVehicleViewHolder
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsAddVehicleViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsButtonsViewHolder
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsButtonsViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsInfoViewHolder
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsInfoViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementDetailsRowType
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementOrderViewHolder
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementOrderViewModel
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementVehicleViewHolder
import dk.telnerex.ui.agreements.agreementDetails.rows.AgreementVehicleViewModel
import dk.telnerex.ui.agreements.agreements.rows.AddExistingAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AddExistingCommuterViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementDescriptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementTitleViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementsUnavailableViewModel
import dk.telnerex.ui.agreements.agreements.rows.BuyAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.CommuterAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.EmptyAgreementsViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteOptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteSelectorDropdownViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewHolder
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.profile.paymentCards.rows.SpacerViewHolder
import dk.telnerex.ui.profile.paymentCards.rows.SpacerViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * actionsDelegate is a var read at each bind, so a new delegate reaches only rows bound after it
 * is set; rows already on screen keep the old one until they are rebound.
 */
class AgreementDetailsAdapter(
    val context: Context,
    var actionsDelegate: AgreementDetailsActionsDelegate
): BaseAdapter() {
    /**
     * Maps the row's view model class to a viewType with `is` checks, taking the first branch that
     * matches. The value returned here is the same viewType that onCreateViewHolder receives for
     * that row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is AgreementViewModel -> AgreementDetailsRowType.Agreement.viewType
            is AgreementDetailsButtonsViewModel -> AgreementDetailsRowType.Buttons.viewType
            is AgreementDetailsInfoViewModel -> AgreementDetailsRowType.Info.viewType
            is HeadlineViewModel -> AgreementDetailsRowType.Headline.viewType
            is AgreementOrderViewModel -> AgreementDetailsRowType.Order.viewType
            is SpacerViewModel -> AgreementDetailsRowType.Spacer.viewType
            is AgreementVehicleViewModel -> AgreementDetailsRowType.Vehicle.viewType
            is AgreementDetailsAddVehicleViewModel -> AgreementDetailsRowType.AddVehicle.viewType

            else -> {
                // Any view model not listed above throws as soon as the list lays out that row, so
                // the data source may only emit the eight types handled here.
                val viewModel = items[position]
                throw NotImplementedError("Not implemented for ViewModel of type ${viewModel.javaClass}")
            }
        }
    }

    /**
     * Inflates the layout for the viewType chosen by getItemViewType. The agreement card reuses
     * the agreements list layout and holder, the headline reuses the catering row, and the spacer
     * reuses the payment cards row, so changes to those holders also change this screen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when(viewType) {
            AgreementDetailsRowType.Agreement.viewType -> {
                // Passing the parent gives the inflated view layout params matching the
                // RecyclerView, while false leaves attaching the view to the RecyclerView itself.
                val binding = RowAgreementsAgreementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgreementViewHolder(binding)
            }
            AgreementDetailsRowType.Buttons.viewType -> {
                val binding = RowAgreementDetailsButtonsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgreementDetailsButtonsViewHolder(binding)
            }
            AgreementDetailsRowType.Info.viewType -> {
                val binding = RowAgreementDetailsInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgreementDetailsInfoViewHolder(binding)
            }
            AgreementDetailsRowType.Headline.viewType -> {
                val binding = RowCateringHeadlineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeadlineViewHolder(binding)
            }
            AgreementDetailsRowType.Order.viewType -> {
                val binding = RowAgreementDetailsOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgreementOrderViewHolder(binding)
            }
            AgreementDetailsRowType.Spacer.viewType -> {
                val binding = RowSpacerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SpacerViewHolder(binding)
            }
            AgreementDetailsRowType.Vehicle.viewType -> {
                val binding = RowVehiclesEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgreementVehicleViewHolder(binding)
            }
            AgreementDetailsRowType.AddVehicle.viewType -> {
                val binding = RowAgreementDetailsAddVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgreementDetailsAddVehicleViewHolder(binding)
            }


            else -> {
                // Reached only for a viewType that getItemViewType never returns.
                throw NotImplementedError("Not implemented for viewType $viewType")
            }
        }

    /**
     * Each line tries a safe cast of the holder, and only the holder's own type passes. Because
     * `?.` skips the whole call when the holder cast gives null, the `as` cast on the view model
     * runs only on the matching line. That cast holds as long as the item at this position is
     * still the type that getItemViewType reported for it. The delegate is passed only to the four
     * holders whose bind takes it.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = items[position]
        (viewHolder as? AgreementViewHolder)?.bind(viewModel as AgreementViewModel, actionsDelegate)
        (viewHolder as? AgreementDetailsButtonsViewHolder)?.bind(viewModel as AgreementDetailsButtonsViewModel, actionsDelegate)
        (viewHolder as? AgreementDetailsInfoViewHolder)?.bind(viewModel as AgreementDetailsInfoViewModel)
        (viewHolder as? HeadlineViewHolder)?.bind(viewModel as HeadlineViewModel)
        (viewHolder as? AgreementOrderViewHolder)?.bind(viewModel as AgreementOrderViewModel)
        (viewHolder as? SpacerViewHolder)?.bind(viewModel as SpacerViewModel)
        (viewHolder as? AgreementVehicleViewHolder)?.bind(viewModel as AgreementVehicleViewModel, actionsDelegate)
        (viewHolder as? AgreementDetailsAddVehicleViewHolder)?.bind(viewModel as AgreementDetailsAddVehicleViewModel, actionsDelegate)
    }

    /**
     * Returns ids from the models themselves for repeated rows, such as an agreement numbered 42
     * getting id 42, and fixed numbers from 10001 to 10008 for single rows. The id depends only on
     * the row's data, not on its position.
     */
    override fun getItemId(position: Int): Long =
        when(val viewModel = items[position]) {
            is AddExistingAgreementViewModel -> 10001L
            is EmptyAgreementsViewModel-> 10002L
            is RouteSelectorDropdownViewModel -> 10003L
            is RouteOptionViewModel -> viewModel.routeGroup.id.toLong()
            is AgreementsUnavailableViewModel -> 10004L
            is AgreementViewModel -> viewModel.agreement.number.toLong()
            is AgreementTitleViewModel -> 10005L
            is AgreementDescriptionViewModel -> 10006L
            is BuyAgreementViewModel -> 10007L
            is AddExistingCommuterViewModel -> 10008L
            is CommuterAgreementViewModel -> viewModel.commuterAgreement.commuterAgreementId.toLong()
            else -> {
                // Detail rows without their own id here, such as the buttons, info, headline,
                // order, spacer and vehicle rows, use the id from the BaseAdapter implementation.
                super.getItemId(position)
            }
        }
}
