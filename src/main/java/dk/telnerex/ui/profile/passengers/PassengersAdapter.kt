/*
 * Shows the base adapter's item list in a RecyclerView as two row kinds: passenger rows and an
 * empty-list row. getItemViewType picks a view type from each model's class, and
 * onCreateViewHolder inflates the matching binding for that type. onBindViewHolder then hands the
 * model to its holder, and only passenger rows also receive actionsDelegate.
 */
package dk.telnerex.ui.profile.passengers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowProfileEmptyPassengersBinding
import dk.telnerex.databinding.RowProfilePassengerBinding
import dk.telnerex.ui.profile.passengers.emptyPassengersRow.EmptyPassengersViewHolder
import dk.telnerex.ui.profile.passengers.emptyPassengersRow.EmptyPassengersViewModel
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowViewHolder
import dk.telnerex.ui.profile.passengers.passengerRow.PassengerRowViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel
import kotlin.NotImplementedError

class PassengersAdapter(
    val context: Context,
    var actionsDelegate: PassengersActionsDelegate,
) : BaseAdapter() {

    override fun getItemViewType(position: Int): Int {
        return when (getItems()[position]) {
            is PassengerRowViewModel -> PassengersRowType.PassengerRow.viewType
            is EmptyPassengersViewModel -> PassengersRowType.EmptyPassengersRow.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${getItems()[position]::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Inflating with attachToParent set to false lets RecyclerView attach the view itself,
            // while the parent still supplies the layout params.
            PassengersRowType.PassengerRow.viewType -> PassengerRowViewHolder(
                RowProfilePassengerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            PassengersRowType.EmptyPassengersRow.viewType -> EmptyPassengersViewHolder(
                RowProfileEmptyPassengersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts pick the holder kind. The model casts depend on getItemViewType having
        // chosen this holder's type from the model at this same position.
        val model = getItems()[position]
        (viewHolder as? PassengerRowViewHolder)?.bind(model as PassengerRowViewModel, actionsDelegate)
        (viewHolder as? EmptyPassengersViewHolder)?.bind(model as EmptyPassengersViewModel)
    }
}
