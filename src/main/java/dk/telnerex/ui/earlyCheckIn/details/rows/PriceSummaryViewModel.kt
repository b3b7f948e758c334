/*
 * Holds a row's price and color resource id for PriceSummaryViewHolder.
 */
package dk.telnerex.ui.earlyCheckIn.details.rows

import dk.telnerex.ui.shared.BaseViewModel

class PriceSummaryViewModel(
    val price: Double,
    var color: Int,
): BaseViewModel()
