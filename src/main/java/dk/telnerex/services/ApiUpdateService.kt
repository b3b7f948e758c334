/*
 * Asks the backend for the minimum app version code this build must have. One POST to ml130.aspx
 * on the base API url sends the app name and the ANDROID platform. The completion receives whether
 * a version code was returned, together with that code or 0.
 */
package dk.telnerex.services

import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.int_
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryInfinity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class ApiUpdateService: BaseService() {

    @JvmSuppressWildcards
    private interface ApiUpdateApi {

        @RetryInfinity
        @POST("ml130.aspx")
        fun getRequiredAppVersion(@Body parameters: Map<String, Any>): Call<ResponseBody>
    }

    fun getRequiredAppVersion(completion: (Boolean, Int) -> Unit) {

        // The app name depends on Environment.isKombardo, so each build asks for its own minimum
        // version.
        val platform = if (Environment.isKombardo) "KOMBARDO" else "TELNEREX"

        val parameters: Map<String, Any> = mapOf(
                "appName" to platform,
                "platform" to "ANDROID"
        )

        (NetworkManager.createService(
                ApiUpdateApi::class.java,
                Constants.Api.baseApiUrl
        ) as ApiUpdateApi)
                .getRequiredAppVersion(parameters)
                .response(false, { response ->
                    val minimumVersionCode = response.json.int_("minimumVersionCode")
                    if (minimumVersionCode == null) {
                        Logger.logCritical(CriticalLog("No minimumVersionCode returned from ml130 on success"))
                    }
                    // Example: minimumVersionCode 42 gives completion(true, 42); a missing value
                    // gives completion(false, 0) after the critical log.
                    ensureOnMainThread { completion(minimumVersionCode != null, minimumVersionCode ?: 0) }
                }, {
                    // A failed request also yields false and 0, the same values as a success
                    // without a version code.
                    completion(false, 0)
                })
    }
}
