/*
 * Turns a Transportation into row values: name and icon resource ids, plus length and height
 * divided by 100 and weight by 1000, each with two decimals in the default locale. For example, a
 * length of 1250 gives "- 12.50 m -". A null dimension stays null.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector.rows

import dk.telnerex.model.Transportation
import dk.telnerex.ui.shared.BaseViewModel

data class TransportTypeViewModel(
    val transportation: Transportation,
    val isSelected: Boolean
) : BaseViewModel() {

    val nameId = transportation.nameId
    var imageId: Int = transportation.type.imageId
    val length: String? = transportation.length?.let {
        "- ${"%.2f".format(it.toFloat() / 100)} m -"
    }
    val height: String? = transportation.height?.let {
        "- ${"%.2f".format(it.toFloat() / 100)} m -"
    }
    val weight: String? = transportation.weight?.let {
        "- ${"%.2f".format(it.toFloat() / 1000)} t -"
    }
}
