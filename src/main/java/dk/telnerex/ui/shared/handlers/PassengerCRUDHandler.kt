/*
 * Routes a passenger add or edit to one of six paths, chosen by whether the user is authenticated
 * and by whether the passenger matches the account holder, an existing saved passenger, or
 * neither. Each remote path first calls ProfileService or AccountService and, on success, runs the
 * matching local path. The local paths rewrite UserRepository.shared.user and save it. On remote
 * failure an alert is shown on the fragment, if one was given, and onCompletion receives (false,
 * null, null). Dispatch and the local writes each read the user from UserRepository.shared.
 */
package dk.telnerex.ui.shared.handlers

import androidx.fragment.app.Fragment

import dk.telnerex.R
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.services.ProfileService

class PassengerCRUDHandler {

    /**
     * Matching uses passengerBeforeEdit when given, otherwise the passenger itself, so an edit
     * that renames someone still finds the old entry. ignoreUserComparison skips the
     * account-holder check, so the passenger goes to the list paths even if it resembles the user.
     * Example: not authenticated, passengerBeforeEdit null, nothing in user.passengers matches, so
     * addLocally appends it.
     */
    fun addOrUpdate(
        passenger: Passenger,
        passengerBeforeEdit: Passenger? = null,
        fragment: androidx.fragment.app.Fragment? = null,
        ignoreUserComparison: Boolean = false,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)? = null
    ) {
        val user = UserRepository.shared.user
        if (Settings.isUserAuthenticated()) {
            // The account holder is checked before the passenger list, so a passenger matching
            // both updates the user's own fields and leaves the list untouched.
            if (!ignoreUserComparison && user.asPassenger().couldBeIdenticalTo(passengerBeforeEdit ?: passenger)) {
                updateUserRemotely(
                    passenger = passenger,
                    passengerBeforeEdit = passengerBeforeEdit,
                    fragment = fragment,
                    onCompletion = onCompletion
                )
            } else if (user.passengers.find { it.couldBeIdenticalTo(passengerBeforeEdit ?: passenger) } != null) {
                updateRemotely(
                    passenger = passenger,
                    passengerBeforeEdit = passengerBeforeEdit,
                    fragment = fragment,
                    onCompletion = onCompletion
                )
            } else {
                addRemotely(
                    passenger = passenger,
                    fragment = fragment,
                    onCompletion = onCompletion
                )
            }
        } else {
            if (!ignoreUserComparison && user.asPassenger().couldBeIdenticalTo(passengerBeforeEdit ?: passenger)) {
                updateUserLocally(
                    passenger = passenger,
                    passengerBeforeEdit = passengerBeforeEdit,
                    onCompletion = onCompletion
                )
            } else if (user.passengers.find { it.couldBeIdenticalTo(passengerBeforeEdit ?: passenger) } != null) {
                updateLocally(
                    passenger = passenger,
                    passengerBeforeEdit = passengerBeforeEdit,
                    fragment = fragment,
                    onCompletion = onCompletion
                )
            } else {
                addLocally(
                    passenger = passenger,
                    onCompletion = onCompletion
                )
            }
        }
    }

    /**
     * The local list is only changed after the service reports success, so a rejected update
     * leaves stored passengers as they were.
     */
    private fun updateRemotely(
        passenger: Passenger,
        passengerBeforeEdit: Passenger?,
        fragment: Fragment?,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)?
    ) {
        ProfileService().updatePassenger(
            passenger = passenger,
            onSuccess = {
                updateLocally(
                    passenger = passenger,
                    passengerBeforeEdit = passengerBeforeEdit,
                    fragment = fragment,
                    onCompletion = onCompletion
                )
            },
            onFailure = {
                fragment?.showAlertWithOkAction(
                    R.string.profile_passengers_updateFailed_title,
                    R.string.profile_passengers_updateFailed_message
                )
                onCompletion?.invoke(false, null, null)
            })
    }

    /**
     * Also the second step of updateRemotely, which reaches it only after the server accepted the
     * change.
     */
    private fun updateLocally(
        passenger: Passenger,
        passengerBeforeEdit: Passenger?,
        fragment: Fragment?,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)?
    ) {
        val user = UserRepository.shared.user
        val passengers = user.passengers.toMutableList()
        // removeAll drops every entry matching the pre-edit passenger, not just the first. The new
        // version is then appended, so an edited passenger moves to the end of the list.
        passengers.removeAll { it.couldBeIdenticalTo(passengerBeforeEdit ?: passenger) }
        passengers.add(passenger)
        user.passengers = passengers

        UserRepository.shared.save(user)

        // The before value is reported as passengerBeforeEdit, or the passenger itself when none
        // was given.
        onCompletion?.invoke(true, passengerBeforeEdit ?: passenger, passenger)
    }

    private fun addRemotely(
        passenger: Passenger,
        fragment: Fragment?,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)?
    ) {
        // The passenger stored locally is the one handed back by registerPassenger, not the input,
        // so values returned by the service are what gets saved and reported.
        ProfileService().registerPassenger(
            passenger = passenger,
            onSuccess = { registeredPassenger ->
                addLocally(
                    passenger = registeredPassenger,
                    onCompletion = onCompletion
                )
            },
            onFailure = {
                fragment?.showAlertWithOkAction(
                    R.string.profile_passengers_addFailed_title,
                    R.string.profile_passengers_addFailed_message
                )
                onCompletion?.invoke(false, null, null)
            })
    }

    private fun addLocally(
        passenger: Passenger,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)?
    ) {
        val user = UserRepository.shared.user
        val passengers = user.passengers.toMutableList()
        // Appended without a duplicate check; dispatch in addOrUpdate is what keeps matching
        // passengers out of this path.
        passengers.add(passenger)
        user.passengers = passengers

        UserRepository.shared.save(user)

        // A null before value tells the caller this was an add, not an edit.
        onCompletion?.invoke(true, null, passenger)
    }

    private fun updateUserRemotely(
        passenger: Passenger,
        passengerBeforeEdit: Passenger? = null,
        fragment: Fragment?,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)?
    ) {
        // Only these five fields are copied from the passenger. They are set on the user before
        // the request because AccountService.update receives the whole user object.
        val user = UserRepository.shared.user
        user.firstName = passenger.firstName
        user.lastName = passenger.lastName
        user.nationality = passenger.nationality
        user.birthDate = passenger.birthDate
        user.gender = passenger.gender

        AccountService().update(
            user = user,
            onSuccess = {
                updateUserLocally(
                    passenger = passenger,
                    passengerBeforeEdit = passengerBeforeEdit,
                    onCompletion = onCompletion
                )
            },
            onFailure = {
                fragment?.showAlertWithOkAction(
                    R.string.profile_passengers_updateFailed_title,
                    R.string.profile_passengers_updateFailed_message
                )
                onCompletion?.invoke(false, null, null)
            }
        )
    }

    private fun updateUserLocally(
        passenger: Passenger,
        passengerBeforeEdit: Passenger? = null,
        onCompletion: ((
            success: Boolean,
            passengerBeforeEdit: Passenger?,
            passengerAfterEdit: Passenger?
        ) -> Unit)?
    ) {
        val user = UserRepository.shared.user
        user.firstName = passenger.firstName
        user.lastName = passenger.lastName
        user.nationality = passenger.nationality
        user.birthDate = passenger.birthDate
        user.gender = passenger.gender

        UserRepository.shared.save(user)

        // The after value is rebuilt from the user with asPassenger() rather than passed through,
        // so the caller sees the user as it was saved.
        onCompletion?.invoke(true, passengerBeforeEdit ?: passenger, user.asPassenger())
    }

}
