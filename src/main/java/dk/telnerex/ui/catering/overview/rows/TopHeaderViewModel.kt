/*
 * Row model with no data that only marks the top header.
 */
package dk.telnerex.ui.catering.overview.rows

import dk.telnerex.ui.shared.BaseViewModel

class TopHeaderViewModel : BaseViewModel()
