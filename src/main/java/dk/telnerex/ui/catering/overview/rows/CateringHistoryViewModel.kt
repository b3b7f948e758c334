/*
 * Row model with no data that only marks the history row.
 */
package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.ui.shared.BaseViewModel

class CateringHistoryViewModel : BaseViewModel()
