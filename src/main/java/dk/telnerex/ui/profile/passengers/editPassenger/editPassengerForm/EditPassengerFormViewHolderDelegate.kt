/*
 * Callbacks the form view holder implements to receive a picked date or nationality.
 */
package dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm

import dk.telnerex.ui.shared.fragments.ValuePickerResult
import org.threeten.bp.LocalDate

interface EditPassengerFormViewHolderDelegate {
    fun dateSelected(date: LocalDate)
    fun valueSelected(result: ValuePickerResult)
}
