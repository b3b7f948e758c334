/*
 * Holds the earliest date that the filter row hands to the delegate when its button is tapped.
 */
package dk.telnerex.ui.catering.orderHistory.rows

import dk.telnerex.ui.shared.BaseViewModel

import org.threeten.bp.LocalDate

class FilterViewModel(val earliestDate: LocalDate) : BaseViewModel()
