/*
 * Builds a row view that inflates its layout into itself and fills the icon, title, price and
 * optional details through setup. setup returns the view, so creating and filling it can be
 * chained in one expression.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.databinding.CustomInfoRowBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.margin

class InfoRowView(context: Context) : ConstraintLayout(context) {

    private val binding = CustomInfoRowBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(@DrawableRes icon: Int, title: String, details: String?, price: String): InfoRowView {
        with(binding) {
            iconImageView.setImageResource(icon)
            mainTextView.text = title
            priceTextView.text = price

            // Details are applied only when non-null. With null, the details view keeps the
            // visibility the layout gives it, and the title's margin call is skipped.
            details?.let {
                detailsTextView.apply {
                    text = details
                    visibility = View.VISIBLE
                }
                mainTextView.margin(bottom = 20.dpToPx)
            }
        }

        return this
    }
}
