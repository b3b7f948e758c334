/*
 * Turns the inherited items list into route selector rows. Each item's view model class picks a
 * row type, the row type picks which binding and holder get inflated, and binding passes the view
 * model, plus the actions delegate for route rows, to that holder. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must keep the same four pairings, so adding a row kind
 * means extending all three.
 */
package dk.telnerex.ui.findTicket.routeSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowRouteSelectorBinding
import dk.telnerex.databinding.RowRouteSelectorHeaderBinding
import dk.telnerex.databinding.RowRouteSelectorWithLineBinding
import dk.telnerex.databinding.RowRouteSingleSelectorBinding
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteSelectorRowType
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteSingleViewHolder
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteSingleViewModel
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteViewHolder
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteViewModel
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteWithLineViewHolder
import dk.telnerex.ui.findTicket.routeSelector.rows.RouteWithLineViewModel
import dk.telnerex.ui.findTicket.routeSelector.rows.SelectRouteHeaderViewHolder
import dk.telnerex.ui.findTicket.routeSelector.rows.SelectRouteHeaderViewModel
import dk.telnerex.ui.shared.BaseAdapter
import kotlin.NotImplementedError

/**
 * actionsDelegate is mutable; rows bound after a reassignment get the new delegate, while rows
 * already bound keep the one they were given.
 */
class RouteSelectorAdapter(
        val context: Context,
        var actionsDelegate: RouteSelectorActionsDelegate
) : BaseAdapter() {

    override fun getItemViewType(position: Int): Int {
        // Dispatch is on the item's runtime class, so a subclass of one of these view models also
        // maps to that row type; any other item throws instead of rendering.
        return when (items[position]) {
            is RouteViewModel -> RouteSelectorRowType.Route.viewType
            is RouteWithLineViewModel -> RouteSelectorRowType.RouteWithLine.viewType
            is RouteSingleViewModel -> RouteSelectorRowType.RouteSingle.viewType
            is SelectRouteHeaderViewModel -> RouteSelectorRowType.Header.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${items[position]::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Inflation uses the parent's context, not the stored context, and passes false so the
            // RecyclerView attaches the row itself.
            RouteSelectorRowType.Route.viewType -> RouteViewHolder(RowRouteSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            RouteSelectorRowType.RouteWithLine.viewType -> RouteWithLineViewHolder(RowRouteSelectorWithLineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            RouteSelectorRowType.RouteSingle.viewType -> RouteSingleViewHolder(RowRouteSingleSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            RouteSelectorRowType.Header.viewType -> SelectRouteHeaderViewHolder(RowRouteSelectorHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * Only one safe cast matches a given holder, so one bind runs. The hard cast of the view model
     * is valid because the holder was created from the view type that getItemViewType derived from
     * the same item. The header binds without the delegate and so has no actions.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = items[position]
        (viewHolder as? RouteViewHolder)?.bind(viewModel as RouteViewModel, actionsDelegate)
        (viewHolder as? RouteWithLineViewHolder)?.bind(viewModel as RouteWithLineViewModel, actionsDelegate)
        (viewHolder as? RouteSingleViewHolder)?.bind(viewModel as RouteSingleViewModel, actionsDelegate)
        (viewHolder as? SelectRouteHeaderViewHolder)?.bind(viewModel as SelectRouteHeaderViewModel)
    }

}
