/*
 * Stand-in for the unserved library OneSignal (com.onesignal:OneSignal, 4.x API), written from the
 * calls in core/push/PushHandler.kt only. No push service is reached: once it has a context and an
 * app id, it "registers" by giving the device a player id (kept in SharedPreferences, so it stays
 * the same across runs), keeps the push-disabled state and calls the subscription observers on the
 * main thread when that state changes. Nothing delivers notifications here, so the opened handler
 * is only kept.
 */
package com.onesignal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** The subscription state as observers see it. */
class OSSubscriptionState(val userId: String?, val isPushDisabled: Boolean) {
    override fun toString() = "{userId=$userId, isPushDisabled=$isPushDisabled}"
}

class OSSubscriptionStateChanges(private val from: OSSubscriptionState, val to: OSSubscriptionState) {
    override fun toString() = "{from=$from, to=$to}"
}

interface OSSubscriptionObserver {
    fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?)
}

class OSNotification(val additionalData: JSONObject?)

class OSNotificationOpenedResult(val notification: OSNotification?)

object OneSignal {

    enum class LOG_LEVEL { NONE, ERROR, VERBOSE }

    fun interface OSNotificationOpenedHandler {
        fun notificationOpened(result: OSNotificationOpenedResult?)
    }

    private const val PREFS = "onesignal_standin"
    private val observers = CopyOnWriteArrayList<OSSubscriptionObserver>()
    private var context: Context? = null
    private var appId: String? = null
    private var playerId: String? = null
    private var pushDisabled = false
    private var logLevel = LOG_LEVEL.ERROR
    private var unsubscribeWhenDisabled = false
    private var openedHandler: OSNotificationOpenedHandler? = null

    private val state get() = OSSubscriptionState(playerId, pushDisabled)
    private fun prefs() = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun setLogLevel(logLevel: LOG_LEVEL, visualLogLevel: LOG_LEVEL) {
        this.logLevel = logLevel
    }

    /** A new application (as in a new test) starts from its own stored state and no observers. */
    fun initWithContext(context: Context) {
        val app = context.applicationContext ?: context
        if (app !== this.context) {
            this.context = app
            observers.clear()
            openedHandler = null
            appId = null
            playerId = prefs()?.getString("playerId", null)
            pushDisabled = prefs()?.getBoolean("pushDisabled", false) ?: false
        }
        registerIfReady()
    }

    fun setAppId(newAppId: String) {
        appId = newAppId
        registerIfReady()
    }

    fun addSubscriptionObserver(observer: OSSubscriptionObserver) {
        observers.addIfAbsent(observer)
    }

    fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) {
        unsubscribeWhenDisabled = set
    }

    fun setNotificationOpenedHandler(handler: OSNotificationOpenedHandler?) {
        openedHandler = handler
    }

    fun disablePush(disable: Boolean) {
        if (disable == pushDisabled) return
        val from = state
        pushDisabled = disable
        prefs()?.edit()?.putBoolean("pushDisabled", disable)?.apply()
        log("push ${if (disable) "disabled" else "enabled"}")
        notifyObservers(from, state)
    }

    /** Registration is asynchronous, as with the real service: observers added right after hear of it. */
    private fun registerIfReady() {
        if (context == null || appId == null || playerId != null) return
        val forContext = context
        Handler(Looper.getMainLooper()).post {
            if (context !== forContext || playerId != null) return@post
            val from = state
            playerId = UUID.randomUUID().toString().also { prefs()?.edit()?.putString("playerId", it)?.apply() }
            log("registered with player id $playerId for app $appId")
            notifyObservers(from, state, now = true)
        }
    }

    private fun notifyObservers(from: OSSubscriptionState, to: OSSubscriptionState, now: Boolean = false) {
        val changes = OSSubscriptionStateChanges(from, to)
        val call = { observers.forEach { it.onOSSubscriptionChanged(changes) } }
        if (now) call() else Handler(Looper.getMainLooper()).post(call)
    }

    private fun log(message: String) {
        if (logLevel == LOG_LEVEL.VERBOSE) Log.v("OneSignal", message)
    }
}
