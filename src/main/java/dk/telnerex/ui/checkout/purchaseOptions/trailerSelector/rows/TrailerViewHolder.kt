/*
 * Renders one trailer type row with its length, height, title, icon, and either its price or a
 * sold-out badge. Selection state chooses the background and icon tint, and sold-out state
 * disables the text and icon views. Tapping a row that is not sold out passes its trailer extra
 * purchase to the delegate, and the listener is removed when the row is recycled.
 */
package dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.rows

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.RowTrailerTypeSelectorBinding
import dk.telnerex.ui.checkout.purchaseOptions.trailerSelector.TrailerSelectorActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class TrailerViewHolder(
    private val binding: RowTrailerTypeSelectorBinding
) : BaseViewHolder(binding.root) {

    // region Actions

    override fun onViewRecycled() {
        // bind only sets a listener on rows that are not sold out, so clearing it here keeps a
        // recycled row rebound as sold out from firing the previous row's handler.
        itemView.setOnClickListener(null)
    }

    // endregion Actions

    // region Render

    fun bind(
        viewModel: TrailerViewModel,
        actionsDelegate: TrailerSelectorActionsDelegate
    ) = binding.run {
        lengthTextView.text = viewModel.length
        heightTextView.text = viewModel.height
        // The weight field is always hidden for trailers, even though its enabled state is still
        // set below.
        weightTextView.visibility = View.GONE
        titleTextView.setText(viewModel.nameId)
        iconImageView.setImageResource(viewModel.imageId)
        itemView.setBackgroundResource(if (viewModel.isSelected) R.color.darkBackgroundSelected else R.color.darkBackground)

        priceTextView.text = viewModel.price
        priceTextView.visibility = if (viewModel.isSoldOut) View.GONE else View.VISIBLE
        soldOutLayout.visibility = if (viewModel.isSoldOut) View.VISIBLE else View.GONE

        // Selected rows get a fixed theme tint. Other rows use a colour state list, whose colour
        // follows the isEnabled flags set below.
        iconImageView.imageTintList = if (viewModel.isSelected) ColorStateList.valueOf(appCtx.getColor(R.color.theme))
        else ContextCompat.getColorStateList(appCtx, R.color.text_color_handling_disabled)
        lengthTextView.isEnabled = !viewModel.isSoldOut
        heightTextView.isEnabled = !viewModel.isSoldOut
        weightTextView.isEnabled = !viewModel.isSoldOut
        iconImageView.isEnabled = !viewModel.isSoldOut
        titleTextView.isEnabled = !viewModel.isSoldOut

        if (!viewModel.isSoldOut)
            // isSoldOut is true whenever extraPurchase is null, so this !! only runs with a
            // non-null purchase.
            itemView.setOnClickListener { actionsDelegate.onSelected(viewModel.extraPurchase!!) }
    }

    // endregion Render
}
