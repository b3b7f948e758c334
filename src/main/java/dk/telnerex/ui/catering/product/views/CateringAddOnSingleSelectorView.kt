/*
 * A single checkbox row for an add-on that uses only the first selection and reports checking and
 * unchecking it to a delegate. setup fills in the title, description and price from that
 * selection. When there is none, it falls back to the add-on name, an empty description and a
 * price of 0.0. Both row taps and checkbox taps go through updateSelection, wired in
 * onAttachedToWindow, which reports to the delegate and then tints the background by checked
 * state.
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
import dk.telnerex.model.shop.CateringProductAddOn
import dk.telnerex.ui.catering.product.CateringProductActionsDelegate

class CateringAddOnSingleSelectorView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null
)
    : ConstraintLayout(context, attrs) {

    private val binding = CustomCateringAddOnSingleSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    private var delegate: CateringProductActionsDelegate? = null
    private var addOn: CateringProductAddOn? = null

    fun setup(delegate: CateringProductActionsDelegate?, addOn: CateringProductAddOn) {
        this.delegate = delegate
        this.addOn = addOn

        val selection = addOn.selections.firstOrNull()
        binding.titleTextView.text = selection?.name ?: addOn.name
        binding.descriptionTextView.text = selection?.description ?: ""
        binding.descriptionTextView.visibility = if (binding.descriptionTextView.text.isEmpty()) View.GONE else View.VISIBLE
        binding.priceTextView.text = (selection?.price ?: 0.0).formatPrice()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        updateStyle()

        binding.root.setOnClickListener {
            updateSelection(!binding.checkboxButton.isChecked)
        }

        binding.checkboxButton.setOnCheckedChangeListener { _, isChecked ->
            updateSelection(isChecked)
        }
    }

    private fun updateStyle() {
        setBackgroundColor(ContextCompat.getColor(
                context,
                if (binding.checkboxButton.isChecked) R.color.darkBackgroundSelected else R.color.darkBackground
        ))
    }

    private fun updateSelection(isSelected: Boolean) {
        val ao = this.addOn ?: return
        // With no add-on or no selections, a tap reports nothing and leaves the style unchanged.
        val selection = ao.selections.firstOrNull() ?: return

        // A new value (a row tap) fires the checked-change listener, which calls this again with
        // that value and reports it there, once. A tap on the checkbox itself arrives with the
        // value already set.
        if (binding.checkboxButton.isChecked != isSelected) {
            binding.checkboxButton.isChecked = isSelected
            return
        }

        // Trace: tapping an unchecked row calls updateSelection(true), which sets the checkbox.
        // The listener then calls updateSelection(true) again, the states now match, so
        // didSelectAddOnSelection fires once and the background turns to the selected colour.
        if (isSelected) {
            delegate?.didSelectAddOnSelection(selection)
        }
        else {
            delegate?.didRemoveAddOnSelection(selection)
        }

        updateStyle()
    }
}
