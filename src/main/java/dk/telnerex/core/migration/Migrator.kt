/*
 * Brings stored app data up to the current data version. migrate() reads
 * Settings.currentDataVersion. A value of 0 hands off to OldAppDataMigrator and jumps straight to
 * version 11. Any other value goes to the private recursive migrate, which calls migrateVersion
 * once per version until latestVersion. The steps rewrite Settings from old SharedPreferences
 * keys, fold old JSON collection files into the user held by UserRepository, or clear departure
 * caches. The new version is written back only after every step has returned, so a step that
 * throws leaves the stored version unchanged.
 */
package dk.telnerex.core.migration

import android.content.Context
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.tryToDate
import dk.telnerex.model.Agreement
import dk.telnerex.model.Booking
import dk.telnerex.model.Brobizz
import dk.telnerex.model.CreditCard
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.CateringDepartureRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.repositories.helpers.BaseCollectionRepository
import java.io.File
import splitties.init.appCtx

/**
 * Migrates Settings.currentDataVersion to latestVersion
 */
class Migrator {

    companion object {

        /**
         * Target data version. The last step run is migrateVersion(latestVersion - 1), so adding a
         * step means raising this value and handling the previous one in migrateVersion.
         */
        private const val latestVersion = 11

    }

    // Initial step for versioned migration flow
    fun migrate() {
        // Kept apart from storedVersion so the final check can tell whether anything changed.
        val currentDataVersion = Settings.currentDataVersion
        var storedVersion = currentDataVersion
        Logger.log("Current DATA version: $currentDataVersion")

        if (storedVersion == 0) {
            // No stored version: migrate the data of the old app
            OldAppDataMigrator.migrate()
            // Old-app data is treated as already current: with latestVersion at 11, no versioned
            // step below runs after it.
            storedVersion = 11
        }

        // For example, a stored 7 runs steps 7, 8, 9 and 10, then storedVersion becomes 11.
        if (storedVersion < latestVersion) {
            Logger.log("Migrating DATA from version $storedVersion to $latestVersion")
            migrate(storedVersion, latestVersion)
            storedVersion = latestVersion
        } else {
            Logger.log("No DATA upgrade necessary")
        }

        // Settings is written only when the version moved, for example 0 or 7 becoming 11, and not
        // when it was already 11.
        if (currentDataVersion != storedVersion) {
            Logger.log("DATA migrated to version $storedVersion")
            Settings.currentDataVersion = storedVersion
        }
    }

    // Perform migration from currentVersion to latestVersion
    // Format: Migrate x->y, then recursive migrate y->z et al
    private fun migrate(currentVersion: Int, latestVersion: Int) {
        // Requires currentVersion <= latestVersion, which migrate() guarantees by calling this
        // only when storedVersion is smaller; migrate(9, 11) runs steps 9 and 10.
        if (currentVersion == latestVersion) return
        migrateVersion(currentVersion)
        migrate(currentVersion + 1, latestVersion)
    }

    // Define the migration from one version to the next. Do not forget to increment versions above.
    private fun migrateVersion(version: Int) {
        // Each case upgrades from its own number to the next; versions without a case, such as 6
        // or 7, pass through with no work.
        when (version) {
            5 -> {
                val sharedPreferences = appCtx.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

                if (Environment.isTelnerex()) {
                    Settings.currentTicketsRouteGroup = RouteGroup.JutlandZealand
                    Settings.currentStartLocation = Settings.currentRouteGroup.defaultDirection().first

                    // The old direction is stored as an enum ordinal, with -1 meaning none, so -1
                    // becomes null.
                    val editingDirection = sharedPreferences.getInt("EditingDirection", -1)
                    Settings.editingDirection = if (editingDirection >= 0) DepartureDirection.values()[editingDirection] else null
                } else {
                    // Outside Telnerex builds the old route and start place are ordinals too;
                    // missing ones fall back to AarhusCopenhagen and Copenhagen.
                    val currentRouteId = sharedPreferences.getInt("CurrentRoute", -1)
                    val currentRoute = if (currentRouteId >= 0) RouteGroup.values()[currentRouteId] else RouteGroup.AarhusCopenhagen
                    val currentStartLocationId = sharedPreferences.getInt("CurrentStartLocation", -1)
                    val currentStartLocation = if (currentStartLocationId >= 0) Place.values()[currentStartLocationId] else Place.Copenhagen

                    Settings.currentTicketsRouteGroup = currentRoute
                    Settings.currentStartLocation = currentStartLocation
                }
            }
            8 -> {
                migrateToProfile()

                // Deleted only after migrateToProfile has returned; a missing file is simply
                // skipped.
                val paymentSubscriptionsFile = File(appCtx.filesDir, "paymentsubscriptions.json")

                if (paymentSubscriptionsFile.exists()) {
                    paymentSubscriptionsFile.delete()
                }
            }
            9 -> {
                migrateAgreements()
            }
            10 -> {
                migrateRouteGroupSettings()
                // Departure caches are emptied after the route group settings have been rewritten.
                DepartureRepository.shared.clear()
                CateringDepartureRepository.shared.clear()
            }
        }
    }

    /**
     * Builds the user profile from old stores. passengers.json supplies the current user's
     * personal details and the other passengers, and SharedPreferences supplies contact data,
     * plate and Brobizz. The AltaPay and bookings files add cards and bookings. Everything is
     * applied to one user object that is saved once at the end.
     */
    private fun migrateToProfile() {
        val user = UserRepository.shared.getUser()
        var savedCreditCards = listOf<OldAltaPaySavedCreditCard>()

        // Load from repositories
        val passengers = getPassengersFromOldRepository()

        // Load current user from passengers if it exists
        passengers.firstOrNull { it.isCurrentUser }?.let {
            user.firstName = it.firstName
            user.lastName = it.lastName
            user.gender = it.gender
            user.birthDate = it.birthday
            user.nationality = it.nationality
        }

        // User Vehicle added to Current User Vehicles
        // User BroBizz added to Current User Brobizz
        // User AltaPay payment subscriptions are saved to the profile
        with(appCtx.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)) {
            // Phone code keeps its existing value when the key is absent, unlike the three fields
            // below, which become null.
            user.phoneNumberCode = getString("UserPhoneNumberCode", null) ?: user.phoneNumberCode
            user.phoneNumber = getString("UserPhoneNumber", null)
            user.email = getString("UserEmail", null)
            user.postalCode = getString("UserPostalCode", null)

            val plate = getString("UserLicensePlate", null)
            if (plate != null) {
                val vehicles = user.vehicles.toMutableList()
                // The migrated vehicle is appended to any existing ones, with id "0" and the plate
                // in both of the first two text arguments.
                vehicles.add(Vehicle("0", plate, plate, "", "", 0, 0))
                user.vehicles = vehicles
            }

            val brobizzNumber = getString("BroBizzNumber", null)
            if (brobizzNumber != null) {
                val brobizzes = user.brobizz.toMutableList()
                // Appended with id "0", like the vehicle above.
                brobizzes.add(Brobizz("0", brobizzNumber))
                user.brobizz = brobizzes
            }

            savedCreditCards = getAltaPaySavedCreditCardsFromOldRepository()
        }

        // Current User Credit Cards initialized with saved AltaPay credit cards
        user.creditCards = user.creditCards.toMutableList().also { list ->
            savedCreditCards.forEach {
                // The expiry is "M/yyyy" (e.g. "7/2026"); a LocalDate needs a day, so the 1st is
                // added. Cards whose expiry does not parse are skipped.
                val cardExpiryDate = "1/${it.cardExpiryDate}".tryToDate("d/M/yyyy") ?: return@forEach

                // The id is the list length before adding, so with two existing cards the next
                // migrated card gets "2". Skipped cards use no id.
                list.add(CreditCard(
                        id = list.size.toString(),
                        maskedNumber = it.maskedCardNumber,
                        paymentType = it.paymentType.label,
                        expirationMonth = cardExpiryDate.monthValue.toString(),
                        expirationYear = cardExpiryDate.year.toString(),
                        creditCardToken = it.creditCardToken
                ))
            }
        }

        // Additional Passengers initialized with the other passengers of the old passenger repository
        user.passengers = passengers.filterNot { it.isCurrentUser }.map { it.toPassenger() }

        // Bookings from BookingRepository are merged with Active Bookings
        user.activeBookings = user.activeBookings.toMutableList().also { activeBookings ->
            getBookingsFromOldRepository().forEach {
                // In the Telnerex build, bookings without departing transportation are dropped.
                // Other builds keep every booking.
                if (!Environment.isTelnerex() || it.departingTicket.transportation != null) {
                    activeBookings.add(it)
                }
            }
        }

        // One save covers the profile, cards, passengers and bookings changed above.
        UserRepository.shared.save(user)

        // With the Account feature on, the intro flow is marked as not completed after this
        // migration.
        if (Feature.Account.isEnabled()) {
            Settings.Intro.hasCompletedIntroFlow = false
        }
    }

    /**
     * Appends each agreement from agreements.json to the user's agreements, copying fields one for
     * one, and saves the user once.
     */
    private fun migrateAgreements() {
        val user = UserRepository.shared.getUser()

        // Load from repository
        val oldAgreements = getAgreementsFromOldRepository()

        user.agreements = user.agreements.toMutableList().also {  agreements ->
            oldAgreements.forEach {
                // A missing expired-trips block stays null instead of producing an empty
                // ExpiredTrips.
                val expiredTrips = it.expiredTrips?.let { expiredTrips ->
                    Agreement.ExpiredTrips(
                        expiredTrips.expireTrips,
                        expiredTrips.expireDate
                    )
                }
                agreements.add(
                    Agreement(
                        it.number,
                        it.remainingTrips,
                        it.isRefillAllowed,
                        it.validToDate,
                        it.type,
                        expiredTrips,
                        it.lastUpdated,
                        ""
                    )
                )
            }
        }
        UserRepository.shared.save(user)
    }

    private fun getPassengersFromOldRepository(): List<OldPassenger> {
        class PassengerRepository : BaseCollectionRepository<OldPassenger>("passengers.json", OldPassenger::class.java) {
            @Synchronized
            fun getAll() = get()
        }
        return PassengerRepository().getAll()
    }

    private fun getAltaPaySavedCreditCardsFromOldRepository(): List<OldAltaPaySavedCreditCard> {
        class AltaPayPaymentSubscriptionRepository : BaseCollectionRepository<OldAltaPaySavedCreditCard>("altapaypaymentsubscriptions.json", OldAltaPaySavedCreditCard::class.java) {
            @Synchronized
            fun getAll() = get()
        }
        return AltaPayPaymentSubscriptionRepository().getAll()
    }

    private fun getAgreementsFromOldRepository(): List<OldAgreement> {
        class AgreementRepository : BaseCollectionRepository<OldAgreement>("agreements.json", OldAgreement::class.java) {
            @Synchronized
            fun getAll() = get()
        }
        return AgreementRepository().getAll()
    }

    private fun getBookingsFromOldRepository(): List<Booking> {
        class BookingRepository : BaseCollectionRepository<Booking>("bookings.json", Booking::class.java) {
            @Synchronized
            fun getAll() = get()
        }
        return BookingRepository().getAll()
    }

    private fun migrateRouteGroupSettings() {
        try {
            val sharedPreferences = appCtx.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

            val defaultRoute = if (Environment.isTelnerex()) RouteGroup.JutlandZealand else RouteGroup.AarhusCopenhagen

            // -100 is the absent-key sentinel. It is turned into a string like any stored value,
            // and the default route is used whenever RouteGroup.get returns null.
            val oldCurrentRoute = sharedPreferences.getInt("CurrentRoute", -100)
            Settings.currentTicketsRouteGroup = RouteGroup.get(oldCurrentRoute.toString()) ?: defaultRoute

            val oldCurrentAgreementRoute = sharedPreferences.getInt("CurrentAgreementsRouteGroup", -100)
            // The agreement route falls back to JutlandZealand in every build, unlike the tickets
            // route above.
            Settings.currentAgreementsRouteGroup = RouteGroup.get(oldCurrentAgreementRoute.toString()) ?: RouteGroup.JutlandZealand

            // current start location is selected from the default direction of current route group.
            Settings.currentStartLocation = Settings.currentRouteGroup.defaultDirection().first

            val oldRouteGroupBeforeEdit = sharedPreferences.getInt("RouteBeforeEdit", -100)
            // The pre-edit route falls back to AarhusCopenhagen in every build.
            Settings.routeGroupBeforeEdit = RouteGroup.get(oldRouteGroupBeforeEdit.toString()) ?: RouteGroup.AarhusCopenhagen
        } catch (exception: Exception) {
            // Any failure in this step is logged as critical and swallowed, so step 10 still
            // clears the departure caches and the version is still raised.
            Logger.logCritical(CriticalLog(exception.localizedMessage ?: "no-message"))
        }
    }

}
