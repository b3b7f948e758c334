/*
 * Shows one cross-sell product as a row with its name, formatted price and image, plus a quantity
 * selector. Glide loads the image with a placeholder. Callers must run setup to bind the product
 * and delegate. The selector is wired up each time the view is attached to a window. Every
 * quantity change is passed to the delegate with the product id, and the background switches to
 * the selected colour while the quantity is above zero.
 */
package dk.telnerex.ui.catering.crossSelling

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.databinding.CustomCateringCrossSellProductBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.shop.CateringProductCrossSelling
import splitties.init.appCtx

class CateringCrossSellProductView(
    context: Context,
    val attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var delegate: CateringCrossSellingActionsDelegate? = null
    private var product: CateringProductCrossSelling? = null

    private var binding: CustomCateringCrossSellProductBinding = CustomCateringCrossSellProductBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Stores the delegate and product for later quantity callbacks. The quantity selector is not
     * touched here; that happens on attach.
     */
    fun setup(delegate: CateringCrossSellingActionsDelegate?, product: CateringProductCrossSelling) {
        this.delegate = delegate
        this.product = product

        binding.titleTextView.text = product.name
        binding.priceTextView.text = product.price.formatPrice()

        GlideApp.with(appCtx)
            .asBitmap()
            .load(product.squareImageUrl)
            .placeholder(R.drawable.catering_placeholder)
            .into(binding.imageView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupView()
    }

    private fun setupView() {
        // Runs on every attach, so a row that is detached and attached again is set up afresh with
        // these start values.
        binding.quantitySelectorView.setup(0, ::onQuantityChanged, 0)
        updateStyle()
    }

    private fun onQuantityChanged(changedQuantity: Int) {
        // If setup was never called, changes are ignored and the style is left as it was.
        val product = product ?: return
        // Reads the selector's current quantity rather than the changedQuantity argument.
        val quantity = binding.quantitySelectorView.quantity
        delegate?.onQuantityChanged(quantity, product.id)
        updateStyle()
    }

    /**
     * For example, quantity 0 gives darkBackground, and 1 or more gives darkBackgroundSelected.
     */
    private fun updateStyle() {
        val quantity = binding.quantitySelectorView.quantity
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (quantity > 0) R.color.darkBackgroundSelected else R.color.darkBackground
            )
        )
    }
}
