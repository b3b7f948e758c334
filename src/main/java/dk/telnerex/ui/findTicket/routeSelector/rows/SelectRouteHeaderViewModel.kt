/*
 * Header row data; the default null start place gives step one text.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import dk.telnerex.model.Place
import dk.telnerex.ui.shared.BaseViewModel

class SelectRouteHeaderViewModel(val startPlace: Place? = null) : BaseViewModel()
