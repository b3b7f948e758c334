/*
 * Binds one variant row: it shows the variant name, uses the theme colour for a selected row and
 * white otherwise, and sends a tap to the delegate with that variant.
 */
package dk.telnerex.ui.catering.product.rows

import dk.telnerex.R
import dk.telnerex.databinding.RowCateringProductVariantBinding
import dk.telnerex.ui.catering.product.CateringProductActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class VariantSelectorViewHolder(private val binding: RowCateringProductVariantBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: VariantSelectorViewModel, actionsDelegate: CateringProductActionsDelegate) {
        binding.textView.text = viewModel.name
        binding.textView.setTextColor(appCtx.getColor(if (viewModel.isSelected) R.color.theme else R.color.white))
        binding.root.setOnClickListener {
            actionsDelegate.didSelectVariant(viewModel.variant)
        }
    }

    /**
     * Clearing the listener stops a recycled row from reporting the previous variant.
     */
    override fun onViewRecycled() {
        binding.root.setOnClickListener(null)
    }
}
