/*
 * Renders one catering product row and forwards taps to the actions delegate with the product and
 * its optional popular index. bind sets every field on each call, so a reused row shows only the
 * new product's state. onViewRecycled drops the click listener.
 */
package dk.telnerex.ui.catering.products.rows

import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.databinding.RowCateringProductsProductBinding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.ui.catering.products.CateringProductsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class ProductViewHolder(
  private val binding: RowCateringProductsProductBinding
) : BaseViewHolder(binding.root) {

  override fun onViewRecycled() {
    binding.root.setOnClickListener(null)
  }

  fun bind(viewModel: ProductViewModel,
      actionsDelegate: CateringProductsActionsDelegate) {
    binding.titleTextView.text = viewModel.name
    binding.descriptionTextView.text = viewModel.description
    // An empty description hides the text view, so no blank gap remains.
    binding.descriptionTextView.isVisible = binding.descriptionTextView.text.isNotEmpty()
    binding.priceTextView.text = viewModel.price
    // When a product is sold out, the row shows the sold-out layout instead of price and currency.
    // It also switches the background and dims the image to half opacity.
    binding.soldOutLayout.isVisible = viewModel.isSoldOut
    binding.priceTextView.isVisible = !viewModel.isSoldOut
    binding.currencyTextView.isVisible = !viewModel.isSoldOut
    binding.root.setBackgroundResource(if (!viewModel.isSoldOut) R.color.darkBackground else R.color.soldOutDarkBackground)
    binding.priceTextView.alpha = if (!viewModel.isSoldOut) 1f else 0.5f
    binding.currencyTextView.alpha = if (!viewModel.isSoldOut) 1f else 0.5f
    binding.imageView.alpha = if (!viewModel.isSoldOut) 1f else 0.5f
    // The placeholder shows while loading. The fallback is used when imageUrl is null.
    GlideApp.with(appCtx)
      .asBitmap()
      .load(viewModel.imageUrl)
      .placeholder(R.drawable.catering_placeholder)
      .fallback(R.drawable.catering_placeholder)
      .into(binding.imageView)
    itemView.setOnSingleClickListener {
      actionsDelegate.didClickCateringProduct(viewModel.product, viewModel.popularIndex)
    }
  }
}
