/*
 * Shows an icon and one of three text layouts beside a QuantitySelectorView, and colors itself by
 * whether the selector's quantity is above zero. Each setup overload first runs sharedSetup, which
 * stores the caller's callback, reads the step and minimum from the view's XML attributes and
 * configures the selector. The overload then fills the texts and writes the quantity again. The
 * selector's change callback runs updateColors before forwarding the signed step delta to the
 * caller.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import dk.telnerex.R
import dk.telnerex.databinding.CustomQuantityRowBinding
import dk.telnerex.extensions.margin

class QuantityRowView(context: Context, val attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = CustomQuantityRowBinding.inflate(LayoutInflater.from(context), this, true)

    private var onChangedCallback: ((Int) -> Unit)? = null

    /**
     * Reads and writes through to the selector, whose setter clamps to its minimum. Writing here
     * also recolors the row, which a write straight to the selector would not do.
     */
    var quantity: Int
        get() = binding.quantitySelectorView.quantity
        set(value) {
            binding.quantitySelectorView.quantity = value
            updateColors()
        }

    /**
     * Two-line layout: the title goes on top and the price below, and the single main text is
     * hidden.
     */
    fun setup(@DrawableRes icon: Int, title: String, price: String, quantity: Int, onChanged: (Int) -> Unit, min: Int? = null) {
        sharedSetup(icon, quantity, onChanged, min)

        with(binding) {
            topTextView.text = title
            bottomTextView.text = price

            topTextView.margin(bottom = 0)
            bottomTextView.margin(top = 0)

            mainTextView.visibility = GONE
            topTextView.visibility = VISIBLE
            bottomTextView.visibility = VISIBLE

            quantitySelectorView.quantity = quantity
        }
    }

    /**
     * Single-line layout. onChanged may be null here, in which case changes only recolor the row.
     */
    fun setup(@DrawableRes icon: Int, text: String, quantity: Int, onChanged: ((Int) -> Unit)? = null, min: Int? = null) {
        sharedSetup(icon, quantity, onChanged, min)

        with(binding) {
            mainTextView.text = text

            topTextView.visibility = GONE
            bottomTextView.visibility = GONE

            mainTextView.visibility = VISIBLE

            quantitySelectorView.quantity = quantity
        }
    }

    /**
     * Three-line layout with the details in the main text. A float textSize is read in sp units.
     */
    fun setup(@DrawableRes icon: Int, title: String, details: String, price: String, quantity: Int, onChanged: (Int) -> Unit, min: Int? = null) {
        sharedSetup(icon, quantity, onChanged, min)

        with(binding) {
            topTextView.text = title
            mainTextView.text = details
            bottomTextView.text = price

            mainTextView.apply {
                textSize = 13f
                visibility = View.VISIBLE
            }

            quantitySelectorView.quantity = quantity
        }
    }

    private fun sharedSetup(@DrawableRes icon: Int, quantity: Int, onChanged: ((Int) -> Unit)? = null, minQuantity: Int?) {
        onChangedCallback = onChanged

        binding.iconImageView.setImageResource(icon)

        // When the attributes are absent, these defaults match the selector's own constructor
        // defaults: step 1, minimum 0.
        var stepQuantity = 1
        var minSetupQuantity = 0

        context.obtainStyledAttributes(attrs, R.styleable.QuantityRowView, 0, 0).apply {
            // Index 0: first step quantity, index 1: minimum quantity
            stepQuantity = getInt(0, 1)
            minSetupQuantity = getInt(1, 0)

            recycle()
        }

        // An explicit min argument overrides the XML minimum; with min = null and an attribute
        // minimum of 2, the selector gets 2. The lambda receives the selector's signed delta, such
        // as +5 on a first step of 5, not the new quantity.
        binding.quantitySelectorView.setup(quantity, { updateColors(); onChangedCallback?.invoke(it) }, minQuantity ?: minSetupQuantity, stepQuantity)

        // Colors the row once for the initial quantity, since the callback fires only on steps.
        updateColors()
    }

    fun enablePlusButton() {
        binding.quantitySelectorView.enablePlusButton()
    }

    /**
     * Delegates so callers can stop increments at their own limit.
     */
    fun disablePlusButton() {
        binding.quantitySelectorView.disablePlusButton()
    }

    /**
     * Any positive quantity tints the icon with the theme color over the selected background. Zero
     * or below gives a white icon on the plain dark background.
     */
    private fun updateColors() {
        val q = binding.quantitySelectorView.quantity

        var color = ContextCompat.getColor(context, if (q > 0) R.color.theme else R.color.white)
        binding.iconImageView.imageTintList = ColorStateList.valueOf(color)

        color = ContextCompat.getColor(context, if (q > 0) R.color.darkBackgroundSelected else R.color.darkBackground)
        setBackgroundColor(color)
    }

}
