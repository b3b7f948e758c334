/*
 * A stepper view that keeps an integer quantity between a minimum and a maximum and shows it in a
 * text view. When a bound is reached, the matching button is disabled and dimmed to 0.2 alpha.
 * setup must run first to set the bounds and the callback. Clicks are wired on attach and cleared
 * on detach, and each step reports the new quantity together with a delta of -1 or +1.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomQuantityButtonBinding

class QuantityButton : ConstraintLayout {
    /**
     * Public and writable, but a direct write skips the text, button and callback updates that
     * setup, minus and plus perform.
     */
    var quantity = 0
    private var minQuantity = 0
    private var maxQuantity = 100
    private var onQuantityChanged: ((Int, Int) -> Unit)? = null

    private val binding = CustomQuantityButtonBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    fun setup(initialQuantity: Int, minQuantity: Int, maxQuantity: Int, onQuantityChanged: (Int, Int) -> Unit) {
        this.minQuantity = minQuantity
        this.maxQuantity = maxQuantity
        // Clamps into [minQuantity, maxQuantity]. For example, setup(150, 0, 100, ...) gives 100,
        // which then disables the plus button below. If minQuantity exceeds maxQuantity,
        // coerceAtMost runs last, so the result is maxQuantity.
        this.quantity = initialQuantity.coerceAtLeast(minQuantity).coerceAtMost(maxQuantity)

        if (this.quantity == minQuantity) {
            binding.minusImageButton.apply {
                isEnabled = false
                alpha = .2f
            }
        }

        if (this.quantity == maxQuantity) {
            binding.plusImageButton.apply {
                isEnabled = false
                alpha = .2f
            }
        }

        binding.quantityTextView.text = this.quantity.toString()

        this.onQuantityChanged = onQuantityChanged
    }

    /**
     * Has no bound check of its own: only the disabled minus button stops clicks from going below
     * minQuantity. Each decrement re-enables plus and reports (quantity, -1).
     */
    fun minus() {
        quantity--

        if (quantity == minQuantity) {
            binding.minusImageButton.apply {
                isEnabled = false
                alpha = .2f
            }
        }

        binding.quantityTextView.text = quantity.toString()
        binding.plusImageButton.apply {
            isEnabled = true
            alpha = 1f
        }

        onQuantityChanged?.invoke(quantity, -1)
    }

    /**
     * Mirror of minus: the disabled plus button is the only upper limit, and the callback gets
     * (quantity, 1).
     */
    fun plus() {
        quantity++

        if (quantity == maxQuantity) {
            binding.plusImageButton.apply {
                isEnabled = false
                alpha = .2f
            }
        }

        binding.quantityTextView.text = quantity.toString()
        binding.minusImageButton.apply {
            isEnabled = true
            alpha = 1f
        }

        onQuantityChanged?.invoke(quantity, 1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.apply {
            minusImageButton.setOnClickListener {
                minus()
            }

            plusImageButton.setOnClickListener {
                plus()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.apply {
            minusImageButton.setOnClickListener(null)
            plusImageButton.setOnClickListener(null)
        }
    }

}
