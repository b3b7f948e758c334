/*
 * Moves data kept by an older app into the current app's storage and backend, and only runs when
 * the environment check in migrate passes. Saved tickets are handled first: each stored entry is
 * parsed, looked up through the booking service, and each booking found is added to the shared
 * user and registered with the profile. User settings are then copied to new keys in the same
 * preferences file.
 */
package dk.telnerex.core.migration

import android.content.Context

import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.core.push.PushHandler
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.BookingService
import dk.telnerex.services.ProfileService

import org.json.JSONObject

import splitties.init.appCtx

object OldAppDataMigrator {
    /**
     * Migrates tickets and user settings from the old app.
     */
    fun migrate() {
        // Only execute if we're running the Telnerex app.
        if (Environment.isTelnerex()) {
            migrateExistingTickets()
            migrateUserSettings()
        }
    }

    /**
     * Copies the user settings stored by the old app to the keys used by the new app.
     */
    private fun migrateUserSettings() {
        // The old app's preferences file is read and also written, so the new keys sit beside the
        // old ones in the same file.
        val prefs = appCtx.getSharedPreferences("dk.molslinien.android.molslinien.pref", Context.MODE_PRIVATE)

        // Each key gets its own apply(), which writes to disk asynchronously. Per the Android
        // contract, putString with a null value removes that key.
        prefs.edit()
            .putString(
                "Name",
                prefs.getString("username", null).nullIfEmpty(),
            )
            .apply()
        prefs.edit()
            .putString(
                "UserPhoneNumber",
                prefs.getString("userphone", null).nullIfEmpty(),
            )
            .apply()

        prefs.edit()
            .putString(
                "UserEmail",
                prefs.getString("useremail", null).nullIfEmpty(),
            )
            .apply()

        prefs.edit()
            .putString(
                "UserPostalCode",
                prefs.getString("userzipcode", null).nullIfEmpty(),
            )
            .apply()

        prefs.edit()
            .putString(
                "UserLicensePlate",
                prefs.getString("licenseplate", null).nullIfEmpty(),
            )
            .apply()
    }

    /**
     * Loop through all existing tickets, check if they are still valid. If they are they are added to the new enroute app.
     */
    private fun migrateExistingTickets() {
        val prefs = appCtx.getSharedPreferences("dk.molslinien.android.molslinien.pref", Context.MODE_PRIVATE)
        // The default empty set is only replaced by null if the platform returns null, in which
        // case there is nothing to migrate.
        val oldBookings = prefs.getStringSet("mols_bookings", HashSet()) ?: return
        for (orderNumberAndPhone in oldBookings) {
            // Entries are JSON strings from the old app, which stored either flat keys or a nested
            // contact object.
            val orderObj = JSONObject(orderNumberAndPhone)
            val reservationNumber = if (orderObj.has("reservationNumber")) {
                orderObj.getString("reservationNumber")
            } else if (orderObj.has("reservation")) {
                orderObj.getString("reservation")
            } else {
                // Entries without a reservation number, or below without a phone number, are
                // skipped, so no lookup is made for them.
                continue
            }
            val phone = if (orderObj.has("phoneNumber")) {
                orderObj.getString("phoneNumber")
            } else if (orderObj.has("contact")) {
                val contectObj = orderObj.getJSONObject("contact")
                contectObj.getString("telephone")
            } else {
                continue
            }
            // Each entry makes its own lookup, and the callback for one entry does not depend on
            // any other.
            BookingService().getBooking(reservationNumber, phone, "Old Telnerex tickets migration") { booking, type ->
                if (booking != null) {
                    // The user is read when the callback runs, so bookings found by earlier
                    // callbacks stay in the list. For example, two found bookings end up as two
                    // entries.
                    val user = UserRepository.shared.user
                    user.activeBookings = user.activeBookings.toMutableList().apply {
                        add(booking)
                    }
                    UserRepository.shared.save(user)
                    ProfileService().addExistingOrder(booking.reservationNumber, booking.phoneNumber, {})
                    PushHandler.updatePushSubscriptions()
                } else {
                    // The failure reason reported by the booking service is logged together with
                    // the number and phone that were tried.
                    Logger.logCritical(
                        CriticalLog("Failed to migrate old ticket: $reservationNumber and $phone. Reason: $type"),
                    )
                }
            }
        }
    }
}
