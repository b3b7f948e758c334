/*
 * Wraps a quantity selector in a layout inflated from CustomPersonsSelectorBinding and uses it to
 * pick a number of persons.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomPersonsSelectorBinding

class PersonsSelectorView(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val binding = CustomPersonsSelectorBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setup(initialQuantity: Int, maxQuantity: Int, onQuantityChanged: (Int, Int) -> Unit) {
        // The arguments go straight to quantityButton.setup, with the fixed value 1 between the
        // initial and max values; this view keeps no state.
        binding.quantityButton.setup(initialQuantity, 1, maxQuantity, onQuantityChanged)
    }
}
