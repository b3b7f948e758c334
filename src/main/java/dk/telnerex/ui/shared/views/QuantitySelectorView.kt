/*
 * A stepper whose step up from zero, and step down from exactly firstStepQuantity, jump by
 * firstStepQuantity; every other step moves by 1. The minimum and first step come from XML
 * attributes in the constructor and can be overridden by setup, which also stores the callback.
 * The callback receives each step's signed delta rather than the new value. For example, with a
 * first step of 5 and minimum 0, plus goes 0→5→6 and minus goes 6→5→0, reporting +5, +1, -1, -5.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.R
import dk.telnerex.databinding.CustomQuantitySelectorBinding

class QuantitySelectorView : ConstraintLayout {
    // Raw value; written directly by minus() and plus() without clamping
    private var currentQuantity = 0

    /**
     * The setter clamps only at the minimum and shows the clamped value. There is no upper bound,
     * and callers cap with disablePlusButton.
     */
    var quantity: Int
        get() = currentQuantity
        set(value) {
            currentQuantity = value

            if (currentQuantity < minQuantity) {
                currentQuantity = minQuantity
            }
            binding.quantityTextView.text = currentQuantity.toString()

            if (currentQuantity == minQuantity) {
                disableMinusButton()
            }
            else {
                enableMinusButton()
            }
        }

    private var minQuantity = 0
    private var firstStepQuantity = 0

    private var onChangedCallback: ((Int) -> Unit)? = null

    private val binding = CustomQuantitySelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The body runs after the property initializers, so binding already exists when the setter
     * below updates the text. Re-assigning quantity to itself clamps it to the attribute minimum
     * and sets the text and the minus button state to match.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.QuantitySelectorView, 0, 0).apply {
            // Index 0: first step quantity, index 1: minimum quantity
            firstStepQuantity = getInt(0, 1)
            minQuantity = getInt(1, 0)

            quantity = quantity // validate

            if (quantity < minQuantity) currentQuantity = minQuantity

            recycle()
        }

        binding.apply {
            // Listeners are set here as well as on attach. Detach clears them, and the next attach
            // restores them.
            minusImageButton.setOnClickListener { minus() }
            plusImageButton.setOnClickListener { plus() }
        }
    }

    fun minus() {
        // At the minimum nothing changes and no callback fires.
        if (quantity == minQuantity) return

        // The large step back applies only at exactly firstStepQuantity, and only if the result
        // stays at or above the minimum. With a first step of 5 and a minimum of 1, 5 goes to 4,
        // not 0.
        val q = if (quantity == firstStepQuantity && quantity - firstStepQuantity >= minQuantity) firstStepQuantity else 1

        currentQuantity -= q

        if (quantity == minQuantity) {
            disableMinusButton()
        }

        binding.quantityTextView.text = quantity.toString()

        onChangedCallback?.invoke(-q)
    }

    private fun enableMinusButton() {
        binding.minusImageButton.apply {
            isEnabled = true
            alpha = 1f
        }
    }

    private fun disableMinusButton() {
        binding.minusImageButton.apply {
            isEnabled = false
            alpha = .2f
        }
    }

    fun enablePlusButton() {
        binding.plusImageButton.isEnabled = true
    }

    fun disablePlusButton() {
        binding.plusImageButton.isEnabled = false
    }

    fun plus() {
        // Only zero, not the minimum, triggers the first step: with a minimum of 2 and a first
        // step of 5, plus from 2 gives 3.
        val q = if (quantity == 0) firstStepQuantity else 1

        currentQuantity += q

        binding.quantityTextView.text = quantity.toString()

        enableMinusButton()

        onChangedCallback?.invoke(q)
    }

    /**
     * Order matters here. sharedSetup compares quantity with the previous minimum, then the new
     * min and first step are stored. The final setter call re-clamps to the new minimum and
     * decides the shown text and the minus button state, overwriting the unclamped text written
     * just above.
     */
    fun setup(quantity: Int, onChanged: (Int) -> Unit, min: Int? = null, firstStepQuantity: Int? = null) {
        sharedSetup(quantity, onChanged)

        binding.apply {
            quantityTextView.text = quantity.toString()
        }

        min?.let { this.minQuantity = it }
        firstStepQuantity?.let { this.firstStepQuantity = it }
        this.quantity = quantity
    }

    private fun sharedSetup(quantity: Int, onChanged: ((Int) -> Unit)? = null) {
        onChangedCallback = onChanged

        // Only disables the button; enabling is left to the quantity setter that setup calls
        // afterwards.
        if (quantity == minQuantity) {
            disableMinusButton()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.minusImageButton.setOnClickListener { minus() }
        binding.plusImageButton.setOnClickListener { plus() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.minusImageButton.setOnClickListener(null)
        binding.plusImageButton.setOnClickListener(null)
    }

}
