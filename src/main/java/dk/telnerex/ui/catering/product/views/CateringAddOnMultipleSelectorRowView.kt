/*
 * A checkbox row for one add-on selection that reports checks and unchecks to a delegate and tints
 * its background by its checked state. setup stores the delegate and selection and fills in the
 * title, description and formatted price. The listeners are only wired in onAttachedToWindow, so
 * taps are handled once the row is attached. A tap anywhere on the row flips the checkbox, and the
 * checkbox's change listener calls updateSelection, which reports to the delegate and restyles the
 * row.
 */
package dk.telnerex.ui.catering.product.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.CustomCateringAddOnSingleSelectorBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.shop.CateringProductAddOnSelection
import dk.telnerex.ui.catering.product.CateringProductActionsDelegate

class CateringAddOnMultipleSelectorRowView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs) {

    private val binding = CustomCateringAddOnSingleSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    private var delegate: CateringProductActionsDelegate? = null
    var selection: CateringProductAddOnSelection? = null
        private set

    fun setup(delegate: CateringProductActionsDelegate?, selection: CateringProductAddOnSelection) {
        this.delegate = delegate
        this.selection = selection

        binding.titleTextView.text = selection.name
        binding.descriptionTextView.text = selection.description
        // An empty description hides the text view instead of leaving a blank gap.
        binding.descriptionTextView.visibility = if (binding.descriptionTextView.text.isEmpty()) View.GONE else View.VISIBLE
        binding.priceTextView.text = selection.price.formatPrice()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        updateStyle()

        binding.root.setOnClickListener {
            binding.checkboxButton.isChecked = !binding.checkboxButton.isChecked
        }

        binding.checkboxButton.setOnCheckedChangeListener { _, isChecked ->
            updateSelection(isChecked)
        }
    }

    fun deselect() {
        // The row does nothing before setup has given it a selection, and only a checked row is
        // unchecked and reported.
        val sel = selection ?: return

        if (binding.checkboxButton.isChecked) {
            binding.checkboxButton.isChecked = false
            // While the row is attached, unchecking fires the listener set in onAttachedToWindow,
            // which reports the removal; otherwise the removal is reported here directly.
            if (!isAttachedToWindow) delegate?.didRemoveAddOnSelection(sel)
            updateStyle()
        }
    }

    private fun updateStyle() {
        setBackgroundColor(ContextCompat.getColor(
                context,
                if (binding.checkboxButton.isChecked) R.color.darkBackgroundSelected else R.color.darkBackground
        ))
    }

    private fun updateSelection(isSelected: Boolean) {
        val sel = selection ?: return

        if (isSelected) {
            delegate?.didSelectAddOnSelection(sel)
        }
        else {
            delegate?.didRemoveAddOnSelection(sel)
        }

        updateStyle()
    }
}
