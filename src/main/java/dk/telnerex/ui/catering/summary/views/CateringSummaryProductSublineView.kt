/*
 * Shows one line of the catering summary: a title and a price formatted by formatPrice, with the
 * title drawn in bold or normal weight.
 */
package dk.telnerex.ui.catering.summary.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import dk.telnerex.databinding.CustomCateringSummaryProductSublineBinding
import dk.telnerex.extensions.formatPrice

class CateringSummaryProductSublineView @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: CustomCateringSummaryProductSublineBinding =
        CustomCateringSummaryProductSublineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns the view itself so that creating, filling and adding a row can be chained; isBold
     * defaults to false, which gives Typeface.DEFAULT.
     */
    fun setup(title: String, price: Double, isBold: Boolean = false): CateringSummaryProductSublineView {
        binding.titleTextView.text = title
        binding.priceTextView.text = price.formatPrice()
        binding.titleTextView.typeface = when {
            isBold -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }

        return this
    }
}
