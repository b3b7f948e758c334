/*
 * Inflates a single purchase line into itself. It shows a title and, when a price is given, the
 * formatted price with its currency label.
 */
package dk.telnerex.ui.earlyCheckIn.details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

import dk.telnerex.databinding.CustomEarlycheckinPurchaseLineBinding
import dk.telnerex.extensions.formatPrice

class PurchaseLineView(context: Context, val attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {
    private lateinit var binding: CustomEarlycheckinPurchaseLineBinding

    init {
        binding = CustomEarlycheckinPurchaseLineBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(
        title: String,
        price: Double? = null,
        color: Int
    ) {
        binding.titleTextView.text = title

        // Both labels depend only on whether price is null, so a line without a price shows just
        // its title.
        binding.priceTextView.visibility = if (price == null) GONE else VISIBLE
        binding.currencyTextView.visibility = if (price != null) VISIBLE else GONE

        price?.let {
            binding.priceTextView.text = it.formatPrice()
        }

        binding.apply {
            // color here is already a color int, not a resource id.
            priceTextView.setTextColor(color)
            currencyTextView.setTextColor(color)
        }
    }
}
