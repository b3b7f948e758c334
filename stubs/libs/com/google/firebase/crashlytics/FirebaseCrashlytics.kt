/*
 * Stand-in for the unserved library Firebase Crashlytics (com.google.firebase:firebase-crashlytics).
 * Written from the app's calls only. Custom keys and the user id are kept in memory. A crash is
 * recorded by an uncaught-exception handler as a marker in the app's SharedPreferences, and
 * didCrashOnPreviousExecution() answers from the marker found when this process first asked.
 */
package com.google.firebase.crashlytics

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor(private val app: Context?) {

    private val prefs: SharedPreferences? = app?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val crashedBefore = prefs?.getBoolean(CRASH_MARKER, false) ?: false

    /** Stand-in only: the custom keys set so far. */
    val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    /** Stand-in only: the last user id set. */
    @Volatile var userId: String? = null
        private set

    init {
        if (crashedBefore) prefs?.edit()?.remove(CRASH_MARKER)?.apply()
    }

    fun didCrashOnPreviousExecution(): Boolean = crashedBefore

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    private fun markCrash() {
        prefs?.edit()?.putBoolean(CRASH_MARKER, true)?.commit()
    }

    companion object {
        private const val PREFS = "firebase_crashlytics_standin"
        private const val CRASH_MARKER = "crashed"
        @Volatile private var instance: FirebaseCrashlytics? = null
        private var handlerInstalled = false

        /** The running application, without needing a Context from the caller. */
        private fun currentApplication(): Context? = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        }.getOrNull()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = synchronized(this) {
            val app = currentApplication()
            val current = instance?.takeIf { it.app === app } ?: FirebaseCrashlytics(app).also { instance = it }
            if (!handlerInstalled) {
                handlerInstalled = true
                val previous = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                    runCatching { instance?.markCrash() }
                    previous?.uncaughtException(thread, error)
                }
            }
            current
        }
    }
}
