/*
 * Sets up OneSignal push when the app starts and keeps the backend's push tags in step with the
 * user's tickets and catering orders. `setup` must run first. It sets log levels, initialises the
 * SDK, picks an app ID by environment and registers this object as the subscription observer and
 * the notification-opened handler. When OneSignal reports a player ID, that ID is saved in
 * `Settings` and `updatePushSubscriptions` runs. That sync sends one tag per departure, ticket and
 * catering order to `NotificationService`, or unsubscribes the player if the user has not allowed
 * push. Tapping a notification reads its `tagKey`, maps it to a `PushType` and navigates to the
 * matching screen.
 */
package dk.telnerex.core.push

import android.content.Context

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal

import dk.telnerex.App
import dk.telnerex.core.Environment
import dk.telnerex.core.log.Logger
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.NotificationService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator

import splitties.init.appCtx

object PushHandler : OSSubscriptionObserver, OneSignal.OSNotificationOpenedHandler {

    fun setup(context: Context) {
        Logger.log("Setup push")

        // `ProdTest` counts as production here, so it gets the quieter log level and a production
        // app ID.
        val isProduction = Environment.Prod.isCurrent() || Environment.ProdTest.isCurrent()

        // The first argument is the logcat level; the second is the on-screen level, which stays
        // off.
        OneSignal.setLogLevel(
            if (isProduction) OneSignal.LOG_LEVEL.ERROR else OneSignal.LOG_LEVEL.VERBOSE,
            OneSignal.LOG_LEVEL.NONE
        )
        OneSignal.initWithContext(context)

        if (Environment.isKombardo()) {
            OneSignal.setAppId(
                if (isProduction) "ONESIGNAL_APP_ID_KOMBARDO_PROD" else "ONESIGNAL_APP_ID_KOMBARDO_TEST"
            )
        } else {
            OneSignal.setAppId(
                if (isProduction) "ONESIGNAL_APP_ID_PROD" else "ONESIGNAL_APP_ID_TEST"
            )
        }

        OneSignal.addSubscriptionObserver(this)
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        OneSignal.setNotificationOpenedHandler(this)

        // Syncs now in case a player ID was stored on an earlier run; if none is stored it returns
        // and waits for `onOSSubscriptionChanged`.
        updatePushSubscriptions()
    }

    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        val additionalData = result?.notification?.additionalData
            ?: return // no additional data

        val tagKey = if (additionalData.has("tagKey")) additionalData.getString("tagKey") else null
        // `tagValue` is only logged; routing depends on `tagKey` alone.
        val tagValue =
            if (additionalData.has("tagValue")) additionalData.getString("tagValue") else null

        Logger.log("Opened push with tagKey: $tagKey and tagValue: $tagValue")

        if (tagKey == null) {
            return
        }

        // The key must match a constant name exactly, so "Ticket" routes but "ticket" maps to null
        // and the tap does nothing.
        when (tagKey.valueOfOrNull<PushType>()) {
            PushType.Departure -> {
                // A departure push navigates only when a `MainActivity` is active and has a nav
                // controller; otherwise the tap is ignored.
                val navController = (App.activeActivity as? MainActivity)?.navController()
                if (navController != null) {
                    Navigator.showStartFragment(navController)
                }
            }
            PushType.Ticket -> {
                Navigator.showTicketsAfterPush(App.activeActivity as? MainActivity, appCtx)
            }
            PushType.Catering -> {
                Navigator.showCateringAfterPush(App.activeActivity as? MainActivity, appCtx)
            }
            null -> {}
        }
    }

    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
        Logger.log("onOSSubscriptionChanged: $stateChanges")

        // Only a change that carries a user ID stores it and triggers a resync; other changes are
        // only logged.
        stateChanges?.to?.userId?.let {
            Settings.oneSignalPlayerId = it
            updatePushSubscriptions()
        }
        if (stateChanges?.to?.isPushDisabled == true) {
            Logger.log("Push is disabled")
        }
    }

    fun updatePushSubscriptions() {
        val playerId = Settings.oneSignalPlayerId
            ?: return // No need updating push subscription if playerId is missing anyways

        val isPushEnabled = Settings.User.allowedPushNotifications

        // Push is disabled exactly when the user has not allowed notifications.
        OneSignal.disablePush(!isPushEnabled)

        if (isPushEnabled) {
            // Each active ticket yields two tags, so two tickets plus one catering order produce
            // five tags.
            val pushTags = UserRepository.shared.user.activeTickets.flatMap {
                listOf(
                    PushTag(PushType.Departure.toString(), it.departureId),
                    PushTag(PushType.Ticket.toString(), it.reservationNumber)
                )
            }.toMutableList()

            CateringOrderRepository.shared.activeOrders.forEach {
                pushTags.add(PushTag(PushType.Catering.toString(), it.id))
            }

            // A new `NotificationService` is created for each call; no instance is kept.
            NotificationService().createOrUpdateSubscription(playerId, pushTags)
        } else {
            NotificationService().unsubscribe(playerId)
        }
    }

    /**
     * Returns null instead of throwing when the string names no constant of `T`.
     */
    private inline fun <reified T : Enum<T>> String.valueOfOrNull(): T? {
        return try {
            java.lang.Enum.valueOf(T::class.java, this)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
