/*
 * Holds one catering order row's display values, all computed once from the order when the object
 * is constructed.
 */
package dk.telnerex.ui.catering.rows

import dk.telnerex.extensions.toFormat
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.ui.shared.BaseViewModel
import java.util.Locale

data class CateringOrderViewModel(val order: CateringOrder, val isViewedFromHistory: Boolean = false) : BaseViewModel() {
    /**
     * Capitalized in the default locale because some languages, such as Danish, write weekday
     * names in lowercase.
     */
    val formattedDepartureDate = order.departure.departureTime.toFormat("EEEE d. MMMM yyyy").capitalize(Locale.getDefault())
    val formattedDepartureTime = order.departure.departureTime.toFormat("HH:mm")
    val formattedArrivalTime = order.departure.arrivalTime.toFormat("HH:mm")
    val departureHarborName = order.departure.departureHarborName
    val arrivalHarborName = order.departure.arrivalHarborName
    val status = order.status
    val productImageUrls = order.products.map { it.imageUrl }

    val shopImageUrl = order.shopImageUrl
}
