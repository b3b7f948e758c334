/*
 * Sends Retrofit calls asynchronously and reports each outcome to caller callbacks as a
 * ServerResponse. Every request is logged with its method and url before it is enqueued. A
 * received response goes to NetworkManager.request. A transport error becomes a NoNetwork or
 * unknown status. Failure callbacks run through ensureOnMainThread.
 */
package dk.telnerex.services.helpers

import com.beust.klaxon.JsonObject
import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.dto.ServerResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.TimeoutException

/**
 * Returns as soon as the call is enqueued, and results arrive only through the callbacks. The
 * no-op defaults let a caller ignore either outcome.
 */
fun <T> Call<T>.response(
    ignoreErrorLogging: Boolean = false,
    onSuccess: (response: ServerResponse) -> Unit = {},
    onFailure: (errorResponse: ServerResponse) -> Unit = {}
) {
    val method = request().method
    Logger.log("${method.uppercase()} ${request().url}")
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            try {
                // An exception thrown while NetworkManager handles the response, including one
                // from the caller's onSuccess, is caught below.
                NetworkManager.request(
                    response = response,
                    ignoreErrorLogging = ignoreErrorLogging,
                    onSuccess = {
                        onSuccess(it)
                    },
                    onFailure = { status ->
                        ensureOnMainThread {
                            // ignoreErrorLogging suppresses only this log line, and onFailure
                            // still runs.
                            if (!ignoreErrorLogging) {
                                Logger.log("Network error: $status for url: ${call.request().url}")
                            }
                            onFailure(status)
                        }
                    }
                )
            } catch (e: Exception) {
                Logger.logError(e)
                // Return an error response
                val status = ServerResponse(
                    statusCode = -123,
                    networkStatus = NetworkStatus.UnknownError,
                    json = JsonObject(),
                    errorMessage = null
                )
                // The caller receives the failure status before any rethrow, so it is notified
                // even when the app then crashes.
                ensureOnMainThread { onFailure(status) }
                // In Prod the exception is only logged and reported as a failure status.
                if (Environment.current() != Environment.Prod) {
                    // Outside production, rethrow on the main thread so the app crashes
                    // and the error is noticed.
                    ensureOnMainThread {
                        throw e
                    }
                }
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            try {
                // A cancelled call invokes neither callback.
                if (call.isCanceled) return
                // IO and timeout errors count as lost connectivity. Any other throwable is logged
                // as critical and reported with an unknown status.
                if (t is IOException || t is TimeoutException) {
                    ensureOnMainThread {
                        onFailure(ServerResponse.unknown(NetworkStatus.NoNetwork))
                        Logger.log("endpoint failed - No network: ${call.request().url}, error: $t")
                    }
                } else {
                    Logger.logError(t)
                    Logger.log("error request: ${call.request().url}")
                    Logger.logCritical(CriticalLog("enqueue onFailure but not a no network failure"))
                    Logger.log("endpoint failed - unknown error: ${call.request().url}, $t")
                    ensureOnMainThread { onFailure(ServerResponse.unknown()) }
                }
            } catch (e: Exception) {
                // The exception is logged first, so it is recorded before being rethrown.
                Logger.logError(e)
                throw e
            }
        }
    })
}

/**
 * The same as Call.response, for callers that pass the call as the first argument.
 */
@JvmName("responseOf")
fun <T> response(call: Call<T>, ignoreErrorLogging: Boolean, onSuccess: (ServerResponse) -> Unit, onFailure: (ServerResponse) -> Unit) =
    call.response(ignoreErrorLogging, onSuccess, onFailure)
