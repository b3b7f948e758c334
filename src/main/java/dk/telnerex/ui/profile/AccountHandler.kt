/*
 * Merges the profile data held by the locally stored user into a newly obtained account,
 * re-fetches account data from the server, and signs the user out. mergeData snapshots the stored
 * user's lists, starts one asynchronous ProfileService call for each item the new user lacks,
 * blocks its background thread on a semaphore until every call has reported back, and then returns
 * the updated user on the main thread. Brobizz are merged afterwards in a separate pass that saves
 * its results straight to UserRepository. ensureLatestData and signOut both end by broadcasting
 * "UserUpdated" through LocalBroadcastManager.
 */
package dk.telnerex.ui.profile

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackLogout
import dk.telnerex.core.log.Logger
import dk.telnerex.core.push.PushHandler
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Agreement
import dk.telnerex.model.Booking
import dk.telnerex.model.Brobizz
import dk.telnerex.model.CreditCard
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler

import java.util.concurrent.Semaphore

import splitties.init.appCtx

class AccountHandler {

    /**
     * Holds the lists taken from the stored user that may need to be copied into another account.
     */
    private data class DataToMerge(
        val vehicles: List<Vehicle>,
        val brobizz: List<Brobizz>,
        val creditCards: List<CreditCard>,
        val passengers: List<Passenger>,
        val agreements: List<Agreement>,
        val bookings: List<Booking>
    ) {
        fun anyDataToMerge(): Boolean {
            return vehicles.isNotEmpty() ||
                    brobizz.isNotEmpty() ||
                    creditCards.isNotEmpty() ||
                    passengers.isNotEmpty() ||
                    agreements.isNotEmpty() ||
                    bookings.isNotEmpty()
        }
    }

    /**
     * Takes a snapshot of the lists from UserRepository's current user. The bookings come from
     * activeBookings, so other bookings are never merged.
     */
    private fun getDataToMerge(): DataToMerge {
        return UserRepository.shared.user.let {
            DataToMerge(
                it.vehicles,
                it.brobizz,
                it.creditCards,
                it.passengers,
                it.agreements,
                it.activeBookings
            )
        }
    }

    /**
     * Returns true if the stored user has at least one vehicle, Brobizz, credit card, passenger,
     * agreement or active booking.
     */
    fun anyDataToMerge(): Boolean {
        return getDataToMerge().anyDataToMerge()
    }

    /**
     * Runs on a background thread because it blocks while waiting for the network callbacks.
     * newUser is changed in place: each successful call replaces one of its lists with a copy that
     * has one more entry. Items that fail are skipped without any report, so onCompleted receives
     * whatever succeeded.
     */
    fun mergeData(newUser: User, onCompleted: (User) -> Unit) {
        ensureOnBackgroundThread {
            // Starts with zero permits, and each callback releases exactly one, whether it
            // succeeds or fails. The count of calls started is kept in updatesInProgress, so
            // acquire(updatesInProgress) returns only after every call has answered, and returns
            // at once if no call was started.
            val semaphore = Semaphore(0)
            var updatesInProgress = 0

            val dataToMerge = getDataToMerge()

            // Merge vehicles
            for (vehicle in dataToMerge.vehicles) {

                // Check if we need to merge this vehicle
                val vehicleToMerge = newUser.vehicles.find {
                    // Plates are compared with spaces removed, so "AB 12 345" matches "AB12345".
                    // Only vehicles with no match are registered.
                    it.licensePlate.replace(" ", "") == vehicle.licensePlate.replace(
                        " ",
                        ""
                    )
                }
                if (vehicleToMerge == null) {
                    // The counter must be raised before the call starts so that the later acquire
                    // waits for this call's release.
                    updatesInProgress++

                    // Add vehicle to web profile
                    ProfileService().registerVehicle(
                        vehicle.name,
                        vehicle.licensePlate,
                        onSuccess = {
                            val vehicles = newUser.vehicles.toMutableList()
                            vehicles.add(it)
                            newUser.vehicles = vehicles
                            semaphore.release()
                        }, onFailure = {
                            semaphore.release()
                        })
                }
            }

            // Merge credit cards
            for (card in dataToMerge.creditCards) {

                // Cards are matched on maskedNumber alone, and a missing card is added again using
                // its stored token and expiry.
                val creditCardToMerge =
                    newUser.creditCards.find { it.maskedNumber == card.maskedNumber }
                if (creditCardToMerge == null) {
                    updatesInProgress++

                    ProfileService().addCreditCard(
                        card.maskedNumber,
                        card.paymentType,
                        card.expirationMonth,
                        card.expirationYear,
                        card.creditCardToken,
                        onSuccess = {
                            val creditCards = newUser.creditCards.toMutableList()
                            creditCards.add(it)
                            newUser.creditCards = creditCards
                            semaphore.release()
                        },
                        onFailure = {
                            semaphore.release()
                        }
                    )
                }
            }

            // Merge passengers
            for (passenger in dataToMerge.passengers) {

                // Passengers count as the same when both first and last name are equal. Other
                // fields are not compared.
                val passengerToMerge = newUser.passengers.find {
                    it.firstName == passenger.firstName &&
                            it.lastName == passenger.lastName
                }
                if (passengerToMerge == null) {
                    updatesInProgress++

                    ProfileService().registerPassenger(
                        passenger,
                        onSuccess = {
                            val passengers = newUser.passengers.toMutableList()
                            passengers.add(it)
                            newUser.passengers = passengers
                            semaphore.release()
                        },
                        onFailure = {
                            semaphore.release()
                        })
                }
            }

            // Merge agreements
            for (agreement in dataToMerge.agreements) {
                // Agreements are matched by number. On success the local Agreement object is
                // added, not a server response.
                val agreementToMerge =
                    newUser.agreements.find { it.number == agreement.number }
                if (agreementToMerge == null) {
                    updatesInProgress++

                    ProfileService().addExistingAgreement(
                        agreementNumber = agreement.number,
                        onSuccess = {
                            val agreements = newUser.agreements.toMutableList()
                            agreements.add(agreement)
                            newUser.agreements = agreements
                            semaphore.release()
                        },
                        onFailure = {
                            semaphore.release()
                        })
                }
            }

            // Merge bookings
            for (booking in dataToMerge.bookings) {
                // Bookings are matched on reservationNumber, and the order is attached again using
                // the booking's phone number. As with agreements, the local Booking is added on
                // success.
                val shortReservationNumber = booking.reservationNumber

                val bookingToMerge =
                    newUser.activeBookings.find { it.reservationNumber == shortReservationNumber }

                if (bookingToMerge == null) {
                    updatesInProgress++

                    ProfileService().addExistingOrder(shortReservationNumber,
                                                      booking.phoneNumber,
                                                      onSuccess = {
                        val bookings = newUser.activeBookings.toMutableList()
                        bookings.add(booking)
                        newUser.activeBookings = bookings
                        semaphore.release()
                    },
                                                      onFailure = {
                        semaphore.release()
                    })
                }
            }

            // Wait for completion
            semaphore.acquire(updatesInProgress)

            // Hand over the merged user
            ensureOnMainThread {
                // The caller receives newUser before the Brobizz pass has started. Any Brobizz
                // added later do not appear in this object. They are saved to UserRepository
                // instead.
                onCompleted.invoke(newUser)

                // Merge Brobizz
                mergeBrobizz(dataToMerge.brobizz)
            }
        }
    }

    /**
     * Adds the given Brobizz that the current user lacks to the web profile and saves the added ones on the user.
     *
     * @param brobizz List<Brobizz>
     */
    internal fun mergeBrobizz(brobizz: List<Brobizz>) {
        // Uses the same semaphore counting as mergeData. Here the comparison is against the user
        // UserRepository holds when this block runs, not against the new user passed to
        // onCompleted.
        ensureOnBackgroundThread {
            var updatesInProgress = 0
            val semaphore = Semaphore(0)
            // Only Brobizz whose number this user lacks are sent to addBrobizz.
            val user = UserRepository.shared.user
            val newBrobizzList = mutableListOf<Brobizz>()

            // Merge Brobizz back to web profile
            for (brobizzItem in brobizz) {
                val brobizzToAdd = user.brobizz.find { it.number == brobizzItem.number }

                if (brobizzToAdd == null) {
                    updatesInProgress++

                    ProfileService().addBrobizz(brobizzItem.number, {
                        // Only the Brobizz returned by the server are collected. A failed call
                        // adds nothing, and the remaining items still go through.
                        newBrobizzList.add(it)
                        semaphore.release()
                    }, {
                        semaphore.release()
                    })
                }
            }

            // Wait for completion
            semaphore.acquire(updatesInProgress)

            // Set new Brobizz
            ensureOnMainThread {
                // The user is read again on the main thread rather than reusing the earlier
                // instance, and the new Brobizz are added to its existing list before saving. With
                // two successes, for example, a user holding one Brobizz is saved with three.
                val userToSave = UserRepository.shared.user
                userToSave.brobizz = userToSave.brobizz + newBrobizzList
                UserRepository.shared.save(userToSave)
            }
        }
    }


    /**
     * Fetches only when the user is authenticated and either the last fetch failed or force is
     * true. A failure sets receivingLatestUserDataFailed, so the next call retries without force.
     * A success saves the user, updates push subscriptions, clears the flag, broadcasts
     * "UserUpdated" and then runs the newsletter check on the freshly saved user.
     */
    fun ensureLatestData(force: Boolean = false) {
        if ((Settings.receivingLatestUserDataFailed || force) &&
            Settings.isUserAuthenticated()
        ) {
            AccountService().getUserData(onSuccess = {
                Logger.log("Fetched latest user data")
                UserRepository.shared.save(it)

                // Update push subscriptions
                PushHandler.updatePushSubscriptions()
                Settings.receivingLatestUserDataFailed = false

                LocalBroadcastManager.getInstance(appCtx)
                    .broadcastNotification("UserUpdated")

                // Since the user has now been fetched we can check for any outstanding subscriptions
                NewsletterUpdateHandler().checkUserSubscriptions()
            }, onFailure = {
                Settings.receivingLatestUserDataFailed = true
            })
        }
    }

    fun signOut() {
        // Nothing happens when there is no auth token or the Account feature is off. In that case
        // nothing is logged, tracked, cleared or broadcast.
        if (Settings.authToken != null && Feature.Account.isEnabled()) {
            Logger.log("User signed out")
            AnalyticsTracker.trackLogout()
            // The token, the last used vehicle and the active company are cleared before the
            // default user is saved. Push subscriptions are then updated, and the broadcast is
            // sent last.
            Settings.authToken = null
            Settings.lastUsedVehicleId = null
            Settings.User.activeCompanyId = null
            UserRepository.shared.save(User.defaultUser())

            // Hide any banners shown at the top
            MainActivity.shared?.topBanners?.hide()

            // Update push subscriptions
            PushHandler.updatePushSubscriptions()

            // Listeners are sent the same "UserUpdated" notification as after a successful fetch
            // in ensureLatestData.
            LocalBroadcastManager.getInstance(appCtx)
                .broadcastNotification("UserUpdated")
        }
    }
}
