/*
 * Shows a featured catering image. bind loads the view model's image URL through Glide as a bitmap
 * into the row's image view, using the application context. Recycling needs no cleanup.
 */
package dk.telnerex.ui.catering.products.rows

import dk.telnerex.core.glide.GlideApp
import dk.telnerex.databinding.RowCateringProductsProductFeaturedBinding
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class ProductFeaturedViewHolder(
  private val binding: RowCateringProductsProductFeaturedBinding
) : BaseViewHolder(binding.root) {

  override fun onViewRecycled() {}

  fun bind(viewModel: ProductFeaturedViewModel) {
    GlideApp
      .with(appCtx)
      .asBitmap()
      .load(viewModel.imageUrl)
      .into(binding.imageView)
  }
}
