/*
 * Schedules a one-shot countdown to the expiration time supplied by the caller's lambda. When the
 * countdown ends, it records a timeout analytics event and sends notificationOnExpiry as a local
 * broadcast. resetExpirationTimer always cancels any earlier timer first, so at most one countdown
 * is pending.
 */
package dk.telnerex.core.expiration

import android.os.CountDownTimer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackTimeoutEvent
import dk.telnerex.extensions.broadcastNotification
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

class ExpirationHandler(
    private val notificationOnExpiry: String,
    private val getCurrentExpirationTime: () -> LocalDateTime?
) {

    private var expirationTimer: CountDownTimer? = null

    var expirationTime: LocalDateTime? = null
        private set

    /**
     * Stops any running expiration timer and starts a new one
     * that broadcasts the expiry notification when the current
     * expiration time is reached
     */
    fun resetExpirationTimer() {
        stopTimer()
        // If the lambda returns null, the method exits here: the timer is already stopped and
        // expirationTime keeps its previous value.
        expirationTime = getCurrentExpirationTime() ?: return
        val expirationTimeReference = expirationTime ?: return
        // For example, an expiry 90 s from now gives 90000 ms. A time already in the past gives a
        // negative value, and CountDownTimer then finishes right away on start.
        val expirationInMilliseconds =
            Duration.between(LocalDateTime.now(), expirationTimeReference).toMillis()
        // The tick interval equals the whole duration, so only onFinish matters.
        expirationTimer = object : CountDownTimer(
            expirationInMilliseconds, expirationInMilliseconds
        ) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                AnalyticsTracker.trackTimeoutEvent()
                LocalBroadcastManager.getInstance(appCtx).broadcastNotification(notificationOnExpiry)
                stopTimer()
            }
        }.apply {
            start()
        }
    }

    fun stopTimer() {
        expirationTimer?.cancel()
        expirationTimer = null
    }
}
