/*
 * Works out the filter row's display values once, at construction, from the start date, passengers
 * and transportation.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Passengers
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.LocalDate
import splitties.init.appCtx

data class FilterDeparturesViewModel(
    private val startDate: LocalDate,
    private val passengers: Passengers,
    private val transportation: Transportation,
    val transportationEnabled: Boolean,
    val noBottomPadding: Boolean = false
) : BaseViewModel() {

    /**
     * Today's date shows the generic select-date prompt; any other day is shown as day.month.year.
     */
    val selectDateText: String =
        if (startDate == LocalDate.now()) appCtx.getString(R.string.filterDeparturesCell_selectDate) else startDate.toFormat(
            "dd.MM.yyyy"
        )

    /**
     * A fixed adult icon under Environment.isKombardo(), otherwise the transportation type's
     * image.
     */
    val iconId: Int =
        if (Environment.isKombardo()) R.drawable.vector_drawable_adult else transportation.type.imageId

    /**
     * The passenger description replaces the transportation name under Environment.isKombardo() or
     * when the type is Walking.
     */
    val transportationText: String =
        if (Environment.isKombardo() || transportation.type == TransportationType.Walking) passengers.description() else appCtx.getString(
            transportation.nameId
        )
}
