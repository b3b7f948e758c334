/*
 * Shows food view models as a list of rows. The base adapter holds the items; each row inflates
 * its own binding, is wrapped in a FoodViewHolder and is bound with the actions delegate, so
 * quantity changes in a row reach the host.
 */
package dk.telnerex.ui.checkout.purchaseOptions.foodSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowFoodTypeSelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.foodSelector.row.FoodViewHolder
import dk.telnerex.ui.checkout.purchaseOptions.foodSelector.row.FoodViewModel
import dk.telnerex.ui.shared.BaseAdapter

class FoodSelectorAdapter(
    context: Context,
    actionsDelegate: FoodSelectorActionsDelegate) : BaseAdapter() {

    val context: Context = context
    /**
     * Read on every bind, so a replacement delegate applies to rows bound after the swap.
     */
    var actionsDelegate: FoodSelectorActionsDelegate = actionsDelegate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowFoodTypeSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FoodViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (viewHolder) {
            is FoodViewHolder -> {
                // The data source adds only FoodViewModel items, which is what this cast relies
                // on.
                viewHolder.bind(item as FoodViewModel, actionsDelegate)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // All rows share one view type, so onCreateViewHolder never branches on viewType.
        return 1
    }
}
