/*
 * Initializes app-wide services once per process when the Application is created, and keeps two
 * shared values in companion fields for other code to read: the currently active Activity and an
 * expiration handler. onCreate runs its setup calls in a fixed sequence and registers the
 * lifecycle listener last. The expiration handler decides its deadline lazily through a lambda
 * that consults the checkout and departure repositories.
 */
package dk.telnerex

import android.app.Activity
import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import dk.telnerex.core.ActiveActivityChangedListener
import dk.telnerex.core.analytics.AdjustTracker
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.expiration.ExpirationHandler
import dk.telnerex.core.facebook.FacebookHandler
import dk.telnerex.core.log.Logger
import dk.telnerex.core.migration.Migrator
import dk.telnerex.core.push.PushHandler
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository

class App : Application() {

    companion object {

        /**
         * Written only by the listener registered in onCreate; null until that listener reports an
         * Activity or whenever it reports none.
         */
        var activeActivity: Activity? = null

        /**
         * Assigned in setupExpirationHandlers; reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var departuresOrReservationExpirationHandler: ExpirationHandler
    }

    override fun onCreate() {
        super.onCreate()

        // Checked first so that the log of a run that follows a crash starts with this marker.
        if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()) {
            Logger.log("!!! Crashed on previous run !!!")
        }

        // Time-zone data must be loaded before any ThreeTen date code runs, which is why it
        // precedes the services set up below.
        AndroidThreeTen.init(this)

        AnalyticsTracker.setup(this)

        AdjustTracker.setup(this)

        Migrator().migrate()

        PushHandler.setup(this)

        setupExpirationHandlers()

        FacebookHandler.setup()

        registerActivityLifecycleCallbacks(object :
            ActiveActivityChangedListener() {
            override fun onActiveActivityChanged(activeActivity: Activity?) {
                // Qualified with App because the parameter shadows the companion field of the same
                // name.
                App.activeActivity = activeActivity
            }
        })
    }

    private fun setupExpirationHandlers() {
        // Expires at the reservation deadline if a reservation exists, otherwise when departure data expires
        departuresOrReservationExpirationHandler = ExpirationHandler(
            "DeparturesOrReservationExpired"
        ) {
            // Repositories are read each time the lambda runs, not when the handler is built, so
            // the deadline follows the latest data.
            val checkoutContext = CheckoutContextRepository.shared.checkoutContext
            // A reservation's time plus the constant period wins; a null checkout context or null
            // reservationTime falls through the elvis to the departure data's expiry.
            checkoutContext?.reservationTime?.plus(Constants.Data.bookingReservationExpirationTime)
                ?: DepartureRepository.shared.dataExpirationTime()
        }
    }
}
