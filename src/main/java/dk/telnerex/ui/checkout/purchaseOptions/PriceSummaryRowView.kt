/*
 * Displays a checkout summary row: the route as origin and destination names, a return label for
 * round trips, an optional transport icon, a passenger line, and the current price or refund.
 * setup fills the static parts once and then calls updatePrice without animation. Later callers
 * call updatePrice alone after the context changes, and this also refreshes the passenger line.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.databinding.CustomPriceSummaryRowBinding
import dk.telnerex.extensions.animatePriceChange
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.TransportationType
import splitties.init.appCtx

class PriceSummaryRowView(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding = CustomPriceSummaryRowBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setup(checkoutContext: CheckoutContext) {
        val originCity = checkoutContext.departureCheckoutContext.departure.from
        val destinationCity = checkoutContext.departureCheckoutContext.departure.to()
        // Origin and destination are joined by a dash on its own line, giving three lines of text.
        binding.routeTextView.text =
            appCtx.getString(originCity.description()) + "\n-\n" + appCtx.getString(destinationCity.description())

        /**
         * Only display return label if this is a round trip
         */
        binding.returnTextView.visibility =
            if (checkoutContext.returnDepartureCheckoutContext != null) View.VISIBLE else View.GONE

        // Inside this branch isTelnerex is already true, so the icon is always made visible
        // here. Walking trips and other environments leave the icon as laid out.
        if (Environment.isTelnerex && checkoutContext.transportation.type != TransportationType.Walking) {
            binding.transportationIconImageView.visibility =
                if (Environment.isTelnerex) VISIBLE else GONE
            binding.transportationIconImageView.setImageResource(checkoutContext.transportation.type.imageId)
        }

        updatePrice(checkoutContext, animate = false)
    }

    fun updatePrice(checkoutContext: CheckoutContext, animate: Boolean = true) {
        // shownRefund is a string; only a value other than "0" together with showRefundIfAvailable
        // true shows the refund, otherwise the total price and the price label are used.
        var price = checkoutContext.shownRefund()
        val hasRefund = price != "0" && checkoutContext.showRefundIfAvailable()
        if (!hasRefund) {
            price = checkoutContext.shownTotalPrice()
        }
        val newLabelText = context.getString(if (hasRefund) R.string.priceSummaryRow_refund else R.string.priceSummaryRow_price)
        // Compared against the text already shown, so an unchanged price and label skip the
        // animation even when animate is true.
        val shouldUpdate =
            price != binding.priceTextView.text || newLabelText != binding.priceLabelTextView.text
        binding.priceLabelTextView.text = newLabelText
        if (animate and shouldUpdate) {
            binding.priceTextView.animatePriceChange(price)
        } else {
            binding.priceTextView.text = price
        }
        updatePersonsOrVehicles(checkoutContext)
    }

    private fun updatePersonsOrVehicles(checkoutContext: CheckoutContext) {
        // Same condition as the icon in setup, so the icon and the plain person count appear
        // together.
        if (Environment.isTelnerex && checkoutContext.transportation.type != TransportationType.Walking) {
            /**
             * Show the person counts directly instead of using description()
             */
            val showReturnPersons =
                checkoutContext.returnDepartureCheckoutContext?.persons != null && checkoutContext.returnDepartureCheckoutContext?.persons != checkoutContext.departureCheckoutContext.persons
            binding.passengersTextView.text = if (showReturnPersons) {
                "x${checkoutContext.departureCheckoutContext.persons ?: 0} (${checkoutContext.returnDepartureCheckoutContext?.persons ?: 0} ${appCtx.getString(R.string.passengers_return)})"
            } else {
                "x${checkoutContext.departureCheckoutContext.persons ?: 0}"
            }
        } else {
            // Other cases use the passengers description, with each ", " separator turned into a
            // line break.
            binding.passengersTextView.text = checkoutContext.departureCheckoutContext.passengers.description(
                checkoutContext.returnDepartureCheckoutContext?.passengers
            ).replace(", ", "\n")
        }
    }
}
