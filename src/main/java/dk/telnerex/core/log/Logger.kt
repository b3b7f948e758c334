package dk.telnerex.core.log

import android.util.Log
import dk.telnerex.core.Environment

/**
 * The app's log. The "ThenFatalError" forms stop the app with the error in the Dev environment
 * only, and return everywhere else.
 */
object Logger {
    private const val tag = "Telnerex"

    fun log(message: String, tag: String = Logger.tag, priority: Int = Log.INFO) {
        Log.println(priority, tag, message)
    }

    fun logError(error: Throwable) {
        Log.e(tag, error.message, error)
    }

    fun logCritical(error: Throwable) {
        Log.e(tag, "CRITICAL: ${error.message}", error)
    }

    fun logCriticalThenFatalError(error: Throwable) {
        logCritical(error)
        fatalError(error)
    }

    fun logErrorThenFatalError(error: Throwable) {
        logError(error)
        fatalError(error)
    }

    private fun fatalError(error: Throwable) {
        if (Environment.Dev.isCurrent) {
            throw error
        }
    }
}
