/*
 * Registers and removes a push-notification subscription with a remote notification service
 * through Retrofit. Each public method builds a new API proxy from NetworkManager, builds a
 * parameter map with the user id and an app flag, and sends it with an apikey header chosen by
 * environment. The result is only logged; failures also write a critical log entry, and no state
 * is kept between calls.
 */
package dk.telnerex.services

import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.core.push.PushTag
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

class NotificationService : BaseService() {

    fun createOrUpdateSubscription(pushUserId: String, tags: List<PushTag>) {
        val service = NetworkManager.createService(
            NotificationServiceApi::class.java,
            Constants.Api.baseNotificationServiceApiUrl
        )

        // The "app" flag is "0" when Environment.isTelnerex is true and "1" otherwise. Each tag
        // becomes a map with type and value, so the body carries a list of objects.
        val params = mapOf(
            "userId" to pushUserId,
            "app" to if (Environment.isTelnerex) "0" else "1",
            "tags" to tags.map { mapOf("type" to it.type, "value" to it.value) }
        )

        service.subscribe(notificationServiceApiKey(), params).response(
            onSuccess = {
                Logger.log("Push subscription updated")
            },
            onFailure = {
                Logger.log(it.errorMessage.orEmpty())
                Logger.logCritical(CriticalLog("Push subscription update failed!"))
            }
        )
    }

    fun unsubscribe(pushUserId: String) {
        val service = NetworkManager.createService(
            NotificationServiceApi::class.java,
            Constants.Api.baseNotificationServiceApiUrl
        )

        // Tags are not sent here. Because the endpoint is a DELETE with @QueryMap, these values go
        // in the query string instead of a body.
        val params = mapOf(
            "userId" to pushUserId,
            "app" to if (Environment.isTelnerex) "0" else "1"
        )

        service.unsubscribe(notificationServiceApiKey(), params).response(
            onSuccess = {
                Logger.log("Push unsubscribed")
            },
            onFailure = {
                Logger.log(it.errorMessage.orEmpty())
                Logger.logCritical(CriticalLog("Push unsubscribe failed"))
            }
        )
    }

    /*
     * Private
     */

    private fun notificationServiceApiKey(): String {
        // Kombardo is checked first, so if both environment flags were true, Kombardo's key is
        // used.
        return when {
            Environment.isKombardo -> "YOUR_API_KEY_1"
            Environment.isTelnerex -> "YOUR_API_KEY_2"
            else -> ""
        }
    }

    /*
     * Interface
     */

    @JvmSuppressWildcards
    private interface NotificationServiceApi {
        @RetryWithExponentialDelay
        @POST("subscribers/createorupdate")
        fun subscribe(@Header("apikey") authHeader: String, @Body parameters: Map<String, Any?>): Call<ResponseBody?>

        @RetryWithExponentialDelay
        @DELETE("subscribers/deletesubscriber")
        fun unsubscribe(@Header("apikey") authHeader: String, @QueryMap parameters: Map<String, Any?>): Call<ResponseBody?>
    }
}
