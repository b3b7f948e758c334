/*
 * Binds one comfort extra-purchase row that has a quantity selector. bind stores the item id and
 * delegate in fields, paints the icon tint and background from the quantity, and gives
 * onQuantityChanged to the selector. Each change repaints the same two views and passes the
 * selector's current quantity, with the stored id, to the delegate.
 */
package dk.telnerex.ui.checkout.purchaseOptions.comfortSelector.rows

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.databinding.RowComfortTypeQuantitySelectorBinding
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class ComfortQuantityItemViewHolder(
    private val binding: RowComfortTypeQuantitySelectorBinding
) : BaseViewHolder(binding.root) {
    /**
     * Set on every bind and read by onQuantityChanged. A callback before the first bind would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var comfortItemId: String
    private var quantity: Int = 0
    private var delegate: ComfortQuantityItemDelegate? = null

    fun bind(
        viewModel: ComfortQuantityItemViewModel,
        delegate: ComfortQuantityItemDelegate
    ) {
        this.delegate = delegate
        comfortItemId = viewModel.id
        quantity = viewModel.quantity

        binding.run {
            titleTextView.setText(viewModel.name)
            iconImageView.setImageResource(viewModel.type.icon())
            // Uses the theme colour when the quantity is above zero and the disabled text colour
            // list at zero. onQuantityChanged applies the same rule, so the two must stay in step.
            iconImageView.imageTintList =
                if (viewModel.quantity > 0) ColorStateList.valueOf(appCtx.getColor(R.color.theme))
                else ContextCompat.getColorStateList(
                    appCtx,
                    R.color.text_color_handling_disabled
                )

            itemView.setBackgroundResource(
                if (viewModel.quantity > 0) R.color.darkBackgroundSelected else R.color.darkBackground
            )

            priceTextView.setText(viewModel.price)
            priceTextView.isVisible = viewModel.isSoldOut.not()

            // soldout
            soldOutLayout.isVisible = viewModel.isSoldOut

            // quantity selector
            quantitySelectorView.setup(viewModel.quantity, ::onQuantityChanged, 0)
        }
    }

    /**
     * Unlike the checkbox row, nothing is released here. The delegate field stays set until the
     * next bind replaces it.
     */
    override fun onViewRecycled() {}

    private fun onQuantityChanged(quantity: Int) {
        binding.iconImageView.imageTintList =
            if (quantity > 0) ColorStateList.valueOf(appCtx.getColor(R.color.theme))
            else ContextCompat.getColorStateList(appCtx, R.color.text_color_handling_disabled)

        itemView.setBackgroundResource(
            if (quantity > 0) R.color.darkBackgroundSelected else R.color.darkBackground
        )

        // The colours follow the parameter, but the delegate gets the value read back from the
        // selector view.
        delegate?.comfortQuantityChanged(comfortItemId, binding.quantitySelectorView.quantity)
    }
}
