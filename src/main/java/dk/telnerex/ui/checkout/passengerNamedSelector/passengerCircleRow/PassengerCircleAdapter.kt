/*
 * Turns the inherited items list into passenger circle rows in a RecyclerView. getItemViewType
 * maps each model to a view type, onCreateViewHolder inflates a row for that type, and
 * onBindViewHolder fills the row and hands it actionsDelegate so taps reach the delegate. Items
 * must all be PassengerCircleRowViewModel, because any other model throws.
 */
package dk.telnerex.ui.checkout.passengerNamedSelector.passengerCircleRow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.databinding.RowPassengerCircleBinding
import dk.telnerex.ui.shared.BaseAdapter

class PassengerCircleAdapter(
    val context: Context,
    var actionsDelegate: PassengerCircleRowViewHolderDelegate
) : BaseAdapter() {

    /**
     * Any model that is not a PassengerCircleRowViewModel throws NotImplementedError here, before
     * a row is created.
     */
    override fun getItemViewType(position: Int): Int {
        val model = items[position]
        return when (model) {
            is PassengerCircleRowViewModel -> PassengerCircleRowType.PassengerCircleRow.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${model::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PassengerCircleRowType.PassengerCircleRow.viewType -> {
                // attachToParent is false because RecyclerView attaches the row itself.
                val binding = RowPassengerCircleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PassengerCircleRowViewHolder(binding)
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    /**
     * The delegate is read when the row binds, so a new actionsDelegate reaches only rows bound
     * after the change.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        (viewHolder as? PassengerCircleRowViewHolder)?.bind(model as PassengerCircleRowViewModel, actionsDelegate)
    }
}
