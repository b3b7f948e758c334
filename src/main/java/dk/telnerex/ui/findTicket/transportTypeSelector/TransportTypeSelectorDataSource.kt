/*
 * Builds the row view models for the selector from the transportations available for the current
 * route group and agreement type. Only the first defaultShownItems are shown unless expanded is
 * set. The row whose id matches the current transportation is marked selected. The build also sets
 * expandable, which callers must read only after buildViewModels has run.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector

import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.ui.findTicket.transportTypeSelector.rows.TransportTypeViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class TransportTypeSelectorDataSource(
    private val defaultShownItems: Int = 6
) : BaseDataSource() {

    var expandable: Boolean = false
    var expanded = false

    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()

        val transportations =
            Transportation.getTransportations(Settings.currentTicketsRouteGroup, agreementType = Settings.agreementType)

        // With 8 transportations and the default of 6, expandable is true; with 6 or fewer it is
        // false.
        this.expandable = transportations.size > defaultShownItems

        val id = Settings.currentTransportation.id

        if (expandable) {
            // indexOfFirst returns -1 when no id matches, which keeps the list collapsed. If the
            // current id sits at index 7 of 8, it would fall past the first 6, so the branch below
            // runs.
            val index = transportations.indexOfFirst { it.id == id }

            // The selected transportation would be hidden, so show everything
            if (index >= defaultShownItems) {
                // Nothing here sets expanded back to false, so later builds also return the full
                // list.
                expanded = true
                expandable = false
            }
        }

        (if (expanded) transportations else transportations.take(defaultShownItems))
            .forEach { transportation ->
                viewModels.add(
                    TransportTypeViewModel(
                        transportation,
                        transportation.id == id
                    )
                )
            }

        return viewModels
    }
}
