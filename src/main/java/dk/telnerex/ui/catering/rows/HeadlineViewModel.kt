/*
 * Data for a headline row: its text, an optional category icon, and whether it uses the compact
 * height.
 */
package dk.telnerex.ui.catering.rows

import dk.telnerex.model.shop.CateringCategory
import dk.telnerex.ui.shared.BaseViewModel

data class HeadlineViewModel(
        val text: String,
        val iconType: CateringCategory.IconType? = null,
        val isCompact: Boolean = false
) : BaseViewModel()
