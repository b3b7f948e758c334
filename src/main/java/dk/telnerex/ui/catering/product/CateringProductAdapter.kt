/*
 * Shows the BaseViewModel items held by BaseAdapter as rows, and supports only
 * VariantSelectorViewModel items. getItemViewType maps each view model to a row type,
 * onCreateViewHolder inflates the matching binding into a VariantSelectorViewHolder, and
 * onBindViewHolder binds the item together with actionsDelegate so that row taps reach the
 * delegate.
 */
package dk.telnerex.ui.catering.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.databinding.RowCateringProductVariantBinding
import dk.telnerex.ui.catering.product.rows.CateringProductRowType
import dk.telnerex.ui.catering.product.rows.VariantSelectorViewHolder
import dk.telnerex.ui.catering.product.rows.VariantSelectorViewModel
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseViewModel

/**
 * Because actionsDelegate is passed in at bind time, reassigning it affects only rows bound
 * afterwards.
 */
class CateringProductAdapter(
    val context: Context,
    var actionsDelegate: CateringProductActionsDelegate
) : BaseAdapter() {

    override fun getItemViewType(position: Int): Int {
        val viewModel: BaseViewModel = this.items[position]
        // Any view model other than VariantSelectorViewModel throws NotImplementedError, so a new
        // row kind needs a case here and in onCreateViewHolder.
        return when (viewModel) {
            is VariantSelectorViewModel -> CateringProductRowType.VariantSelector.viewType
            else -> throw NotImplementedError("Not implemented for ViewModel of type ${viewModel.javaClass}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CateringProductRowType.VariantSelector.viewType -> {
                val binding =
                    RowCateringProductVariantBinding.inflate(inflater, parent, false)
                VariantSelectorViewHolder(
                    binding
                )
            }
            else -> throw NotImplementedError("Not implemented for viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewModel: BaseViewModel = items[position]
        when (holder) {
            is VariantSelectorViewHolder -> holder.bind(
                viewModel as VariantSelectorViewModel,
                actionsDelegate
            )
        }
    }
}
