/*
 * Icon-and-text row for a summary: setup fills the texts and icon, stores the color resource,
 * tints the icon as enabled and returns the view for chaining, and style later switches the tint.
 */
package dk.telnerex.ui.checkout.bookingSummaryHeader

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.databinding.CustomSummaryItemBinding

class SummaryItemView(context: Context) : ConstraintLayout(context) {

    private val binding = CustomSummaryItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Color resource id passed to getColor; it is 0 until setup runs.
     */
    private var iconColor = 0

    fun setup(text: String, iconId: Int, iconColor: Int, secondaryText: String? = null): SummaryItemView {
        // A non-null secondaryText fills the header and subheader and hides the multi-line text
        // view; otherwise text goes to the multi-line view.
        if (secondaryText != null) {
            binding.headerTextView.text = text
            binding.subheaderTextView.text = secondaryText
            binding.multiLineTextView.isVisible = false
        } else {
            binding.multiLineTextView.text = text
            binding.multiLineLayout.isInvisible = true
        }

        binding.imageView.setImageResource(iconId)

        this.iconColor = iconColor
        style(true)

        return this
    }

    fun style(enabled: Boolean) {
        binding.imageView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, if (enabled) iconColor else R.color.disabled))
    }
}
