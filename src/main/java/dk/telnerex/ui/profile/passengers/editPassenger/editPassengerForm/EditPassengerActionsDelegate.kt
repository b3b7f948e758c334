/*
 * Actions the passenger form hands off to its host: opening a date or value picker, each given the
 * form as a delegate to report back to, and adding, updating or removing the passenger the form
 * built.
 */
package dk.telnerex.ui.profile.passengers.editPassenger.editPassengerForm

import dk.telnerex.model.profile.Passenger
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import org.threeten.bp.LocalDate

interface EditPassengerActionsDelegate {
    fun showDatePicker(
        birthDate: LocalDate?,
        startWithYearSelector: Boolean,
        delegate: EditPassengerFormViewHolderDelegate
    )

    fun showValuePicker(
        values: ValuePickerValues,
        nationality: String?,
        delegate: EditPassengerFormViewHolderDelegate
    )

    fun addOrUpdate(passenger: Passenger)
    fun remove(passenger: Passenger)
}
