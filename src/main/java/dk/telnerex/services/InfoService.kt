/*
 * Fetches information alerts from a remote endpoint and hands them to a caller's callback.
 * getInformationAlerts builds query parameters and calls a Retrofit interface made by
 * NetworkManager, then parses the JSON body with InfoAlertParser; failures yield an empty list.
 */
package dk.telnerex.services

import dk.telnerex.core.Environment
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.InfoAlert
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.parser.InfoAlertParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Service for info API's
 */
class InfoService : BaseService() {

    /**
     * Completion gets either the parsed alerts or, on failure, an empty list, so callers never
     * receive an error value.
     */
    fun getInformationAlerts(completion: ((List<InfoAlert>) -> Unit)) {
        // The app code is "ML" when Environment.isTelnerex is true, otherwise "KE".
        val parameters: Map<String, Any> =
            mapOf(
                "OS" to "Android",
                "app" to if (Environment.isTelnerex) "ML" else "KE"
            )

        NetworkManager.createService(InfoApi::class.java, Constants.Api.baseApiUrl)
            .getInformationAlerts(parameters)
            .response(
                onSuccess = { serverResponse ->
                    InfoAlertParser().parse(serverResponse.json).let {
                        // The parsed list is passed to completion from the main thread.
                        ensureOnMainThread {
                            completion(it)
                        }
                    }
                },
                onFailure = {
                    completion(emptyList())
                }
            )
    }

    /**
     * Stops Kotlin from exposing Map<String, Any> to Java as a wildcard type, so Retrofit accepts
     * the parameter type.
     */
    @JvmSuppressWildcards
    private interface InfoApi {

        /**
         * Each map entry becomes a query parameter on this path under baseApiUrl, e.g.
         * ml85.aspx?OS=Android&app=ML.
         */
        @GET("ml85.aspx")
        fun getInformationAlerts(
            @QueryMap parameters: Map<String, Any>
        ): Call<ResponseBody>
    }
}
