/*
 * Turns the view models held by BaseAdapter into RecyclerView rows and hands the shared delegate
 * to each bound row, so row actions reach the screen that owns the adapter. Every position reports
 * view type 1, and every holder created is a quantity-selector row.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowComfortTypeQuantitySelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortItemViewHolder
import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortQuantityItemViewHolder
import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortItemViewModel
import dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows.ComfortQuantityItemViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

class ComfortSelectorAdapter(val context: Context, var delegate: ComfortSelectorActionsDelegate): BaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row is inflated from the quantity-selector layout; false
        // leaves attaching the view to RecyclerView.
        return ComfortQuantityItemViewHolder(RowComfortTypeQuantitySelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = items[position]
        // Each cast assumes items[position] matches the holder type; a view model of another type
        // throws ClassCastException here.
        if (viewHolder is ComfortItemViewHolder) viewHolder.bind(viewModel as ComfortItemViewModel, delegate)
        if (viewHolder is ComfortQuantityItemViewHolder) viewHolder.bind(viewModel as ComfortQuantityItemViewModel, delegate)
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
