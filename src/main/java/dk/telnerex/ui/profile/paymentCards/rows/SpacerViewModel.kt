/*
 * A row model holding the spacer height that SpacerViewHolder passes to getDpToPx.
 */
package dk.telnerex.ui.profile.paymentCards.rows

import dk.telnerex.ui.shared.BaseViewModel

class SpacerViewModel(val height: Int) : BaseViewModel()
