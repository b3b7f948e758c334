/*
 * Turns the adapter's list of view models into FAQ rows. Each FaqViewModel maps to view type 1,
 * which inflates a RowFaqItemBinding inside a FaqViewHolder. Binding hands that holder the shared
 * actions delegate, so row taps reach it. Any other view model type throws NotImplementedError in
 * getItemViewType, so the list must hold only FaqViewModel items.
 */
package dk.telnerex.ui.navigation.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowFaqItemBinding
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

class FaqAdapter(
    val context: Context,
    val actionsDelegate: FaqActionsDelegate
) : BaseAdapter() {

    // --------------------
    // Overrides
    // --------------------

    override fun getItemViewType(position: Int): Int {
        // Get view model at position.
        val viewModel: BaseViewModel = items[position]

        // Determine view type.
        val viewType = when (viewModel) {
            is FaqViewModel -> 1
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel.javaClass}")
        }

        // Return view type.
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate row depending on viewType.
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type comes from getItemViewType, so 1 is the only value that arrives here while
        // the items are all FaqViewModel.
        val viewHolder = when (viewType) {
            1 -> {
                val binding = RowFaqItemBinding.inflate(layoutInflater, parent, false)
                FaqViewHolder(binding)
            }
            else -> {
                throw NotImplementedError("Not implemented for viewType $viewType")
            }
        }

        // Return row.
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Get view model at position.
        val viewModel: BaseViewModel = items[position]

        // Bind view model.
        (viewHolder as? FaqViewHolder)?.bind(viewModel as FaqViewModel, actionsDelegate)
    }
}
