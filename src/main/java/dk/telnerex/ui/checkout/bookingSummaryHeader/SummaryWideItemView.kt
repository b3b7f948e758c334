/*
 * Wide summary row showing an icon, a name and an age-group text; setup fills them, keeps the
 * icon's color resource and returns the view, and style toggles the tint.
 */
package dk.telnerex.ui.checkout.bookingSummaryHeader

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.CustomSummaryWideItemBinding

class SummaryWideItemView(context: Context) : ConstraintLayout(context) {

    private val binding = CustomSummaryWideItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var iconColor = 0

    fun setup(text: String, iconId: Int, iconColor: Int, name: String? = null): SummaryWideItemView {
        binding.nameTextView.text = name
        binding.ageGroupTextView.text = text
        binding.imageView.setImageResource(iconId)

        this.iconColor = iconColor
        style(true)

        return this
    }

    /**
     * Tints with the color resource saved by setup when enabled, otherwise with R.color.disabled;
     * call setup first so iconColor is set.
     */
    fun style(enabled: Boolean) {
        binding.imageView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, if (enabled) iconColor else R.color.disabled))
    }
}
