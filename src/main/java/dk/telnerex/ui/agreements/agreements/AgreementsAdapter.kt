/*
 * Builds each row of the agreements list from the model at the same position in items, held by
 * BaseAdapter. getItemViewType maps the model's class to an AgreementsRowType view type,
 * onCreateViewHolder maps that view type back to a holder with a freshly inflated binding, and
 * onBindViewHolder picks a branch by the holder's class and casts the same item to the model that
 * holder expects. The three whens must stay in step: a new row kind needs a case in each, or
 * creation throws or binding casts the wrong model. actionsDelegate is a var, so rows bound after
 * it is replaced get the new delegate.
 */
package dk.telnerex.ui.agreements.agreements

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.databinding.RowAgreementsAddExistingAgreementBinding
import dk.telnerex.databinding.RowAgreementsAddExistingCommuterBinding
import dk.telnerex.databinding.RowAgreementsAgreementBinding
import dk.telnerex.databinding.RowAgreementsAgreementDescriptionBinding
import dk.telnerex.databinding.RowAgreementsAgreementTitleBinding
import dk.telnerex.databinding.RowAgreementsBuyAgreementBinding
import dk.telnerex.databinding.RowAgreementsCommuterAgreementBinding
import dk.telnerex.databinding.RowAgreementsEmptyBinding
import dk.telnerex.databinding.RowAgreementsRouteOptionBinding
import dk.telnerex.databinding.RowAgreementsRouteSelectorDropdownBinding
import dk.telnerex.databinding.RowAgreementsUnavailableBinding
import dk.telnerex.ui.agreements.agreements.rows.AddExistingAgreementViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AddExistingAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AddExistingCommuterViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AddExistingCommuterViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementDescriptionViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AgreementDescriptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementTitleViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AgreementTitleViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.AgreementsUnavailableViewHolder
import dk.telnerex.ui.agreements.agreements.rows.AgreementsUnavailableViewModel
import dk.telnerex.ui.agreements.agreements.rows.BuyAgreementViewHolder
import dk.telnerex.ui.agreements.agreements.rows.BuyAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.CommuterAgreementViewHolder
import dk.telnerex.ui.agreements.agreements.rows.CommuterAgreementViewModel
import dk.telnerex.ui.agreements.agreements.rows.EmptyAgreementsViewHolder
import dk.telnerex.ui.agreements.agreements.rows.EmptyAgreementsViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteOptionViewHolder
import dk.telnerex.ui.agreements.agreements.rows.RouteOptionViewModel
import dk.telnerex.ui.agreements.agreements.rows.RouteSelectorDropdownViewHolder
import dk.telnerex.ui.agreements.agreements.rows.RouteSelectorDropdownViewModel
import dk.telnerex.ui.shared.BaseAdapter

/**
 * Turns each row view model of the agreements screen into a view holder. The delegate is handed
 * to every row that has an action.
 */
class AgreementsAdapter(
    val context: Context,
    var actionsDelegate: AgreementsActionsDelegate
) : BaseAdapter() {

    /**
     * Each row model class maps to exactly one row type. Any model without a case here throws.
     */
    override fun getItemViewType(position: Int): Int {
        // The model is bound as the when subject so that the else branch can name its class in the
        // error.
        return when (val viewModel = items[position]) {
            is AddExistingAgreementViewModel -> AgreementsRowType.AddExistingAgreement.viewType
            is EmptyAgreementsViewModel -> AgreementsRowType.Empty.viewType
            is RouteSelectorDropdownViewModel -> AgreementsRowType.RouteSelectorDropdown.viewType
            is RouteOptionViewModel -> AgreementsRowType.RouteOption.viewType
            is AgreementsUnavailableViewModel -> AgreementsRowType.AgreementsUnavailable.viewType
            is AgreementViewModel -> AgreementsRowType.Agreement.viewType
            is AgreementTitleViewModel -> AgreementsRowType.AgreementTitle.viewType
            is AgreementDescriptionViewModel -> AgreementsRowType.AgreementDescription.viewType
            is BuyAgreementViewModel -> AgreementsRowType.BuyAgreement.viewType
            is AddExistingCommuterViewModel -> AgreementsRowType.AddExistingCommuter.viewType
            is CommuterAgreementViewModel -> AgreementsRowType.CommuterAgreement.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel.javaClass}")
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the parent's context, not the adapter's context property, so each row is inflated
        // with the theme of the RecyclerView it is placed in.
        val inflater = LayoutInflater.from(parent.context)
        // viewType is one that getItemViewType returned, so every value produced there needs a
        // branch here or the else throws.
        return when (viewType) {
            // Each branch pairs one row layout's binding with its holder; the holder keeps the
            // binding and reads its views when bound.
            AgreementsRowType.AddExistingAgreement.viewType ->
                AddExistingAgreementViewHolder(RowAgreementsAddExistingAgreementBinding.inflate(inflater, parent, false))
            AgreementsRowType.Empty.viewType ->
                EmptyAgreementsViewHolder(RowAgreementsEmptyBinding.inflate(inflater, parent, false))
            AgreementsRowType.RouteSelectorDropdown.viewType ->
                RouteSelectorDropdownViewHolder(RowAgreementsRouteSelectorDropdownBinding.inflate(inflater, parent, false))
            AgreementsRowType.RouteOption.viewType ->
                RouteOptionViewHolder(RowAgreementsRouteOptionBinding.inflate(inflater, parent, false))
            AgreementsRowType.AgreementsUnavailable.viewType ->
                AgreementsUnavailableViewHolder(RowAgreementsUnavailableBinding.inflate(inflater, parent, false))
            // An agreement row is later bound with its AgreementViewModel and the delegate.
            AgreementsRowType.Agreement.viewType ->
                AgreementViewHolder(RowAgreementsAgreementBinding.inflate(inflater, parent, false))
            AgreementsRowType.AgreementTitle.viewType ->
                AgreementTitleViewHolder(RowAgreementsAgreementTitleBinding.inflate(inflater, parent, false))
            // This holder has no branch in onBindViewHolder, so the row stays as inflated.
            AgreementsRowType.AgreementDescription.viewType ->
                AgreementDescriptionViewHolder(RowAgreementsAgreementDescriptionBinding.inflate(inflater, parent, false))
            AgreementsRowType.BuyAgreement.viewType ->
                BuyAgreementViewHolder(RowAgreementsBuyAgreementBinding.inflate(inflater, parent, false))
            AgreementsRowType.AddExistingCommuter.viewType ->
                AddExistingCommuterViewHolder(RowAgreementsAddExistingCommuterBinding.inflate(inflater, parent, false))
            AgreementsRowType.CommuterAgreement.viewType ->
                CommuterAgreementViewHolder(RowAgreementsCommuterAgreementBinding.inflate(inflater, parent, false))
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * The branch is chosen by the holder's class, and the cast assumes the item at position is the
     * model that getItemViewType mapped to that holder. If a holder is reused for a different
     * model class, the cast throws ClassCastException. Holders bound with only the delegate ignore
     * their model.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Read once here; only the branches that cast it use it.
        val viewModel = items[position]
        // As a statement this when needs no else, so a holder with no branch, such as the
        // description row, is skipped without error.
        when (viewHolder) {
            is AddExistingAgreementViewHolder -> viewHolder.bind(actionsDelegate)
            is EmptyAgreementsViewHolder -> viewHolder.bind(actionsDelegate)
            is RouteSelectorDropdownViewHolder -> viewHolder.bind(viewModel as RouteSelectorDropdownViewModel, actionsDelegate)
            is RouteOptionViewHolder -> viewHolder.bind(viewModel as RouteOptionViewModel, actionsDelegate)
            is AgreementsUnavailableViewHolder -> viewHolder.bind(viewModel as AgreementsUnavailableViewModel, actionsDelegate)
            is AgreementViewHolder -> viewHolder.bind(viewModel as AgreementViewModel, actionsDelegate)
            is AgreementTitleViewHolder -> viewHolder.bind(viewModel as AgreementTitleViewModel)
            is BuyAgreementViewHolder -> viewHolder.bind(actionsDelegate)
            is AddExistingCommuterViewHolder -> viewHolder.bind(actionsDelegate)
            is CommuterAgreementViewHolder -> viewHolder.bind(viewModel as CommuterAgreementViewModel, actionsDelegate)
        }
    }

    /**
     * Rows that appear once get fixed ids; rows tied to an entity take that entity's number or id,
     * so the row keeps its id when the list is rebuilt.
     */
    override fun getItemId(position: Int): Long =
        when (val viewModel = items[position]) {
            is AddExistingAgreementViewModel -> 10001L
            is EmptyAgreementsViewModel -> 10002L
            is RouteSelectorDropdownViewModel -> 10003L
            is RouteOptionViewModel -> viewModel.routeGroup.id.toLong()
            is AgreementsUnavailableViewModel -> 10004L
            is AgreementViewModel -> viewModel.agreement.number.toLong()
            is AgreementTitleViewModel -> 10005L
            is AgreementDescriptionViewModel -> 10006L
            is BuyAgreementViewModel -> 10007L
            is AddExistingCommuterViewModel -> 10008L
            // An id that is not a number falls back to the base adapter's id.
            is CommuterAgreementViewModel -> viewModel.commuterAgreement.commuterAgreementId.toLongOrNull() ?: super.getItemId(position)
            else -> super.getItemId(position)
        }
}
