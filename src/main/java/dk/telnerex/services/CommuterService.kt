package dk.telnerex.services

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.CommuterAgreement
import dk.telnerex.model.CommuterLogin
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.CommuterAgreementParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Wraps the commuter endpoints. Every callback receives null on failure instead of an error.
 */
class CommuterService : BaseService() {

    /**
     * Retrofit endpoints for the commuter agreement API
     */
    @JvmSuppressWildcards
    private interface CommuterAgreementApi {
        /**
         * Both endpoints take their parameters as a POST body and are retried with exponential
         * delay before failure is reported.
         */
        @POST("ml320.aspx")
        @RetryWithExponentialDelay
        fun getCommuterAgreements(@Body parameters: Map<String, Any>?): Call<ResponseBody>

        /**
         * Login sends the credentials under the keys email and password. A failed login yields
         * null without logging, unlike the agreements call.
         */
        @POST("ml340.aspx")
        @RetryWithExponentialDelay
        fun loginCommuter(@Body parameters: Map<String, Any>?): Call<ResponseBody>
    }

    /**
     * Logs in a commuter with email and password
     * @param {String} email - the commuter email
     * @param {String} password - the commuter password
     * @param {(CommuterLogin?) -> Unit} completion - completion callback
     * @return {Unit}
     */
    fun loginCommuter(
        email: String,
        password: String,
        completion: (CommuterLogin?) -> Unit
    ) =
        NetworkManager.createService(CommuterAgreementApi::class.java, Constants.Api.baseApiUrl).loginCommuter(
                mapOf(
                    "email" to email,
                    "password" to password
                )
            ).response(
            onSuccess = { result ->
                val parser = CommuterAgreementParser()
                val login = parser.parseLogin(result.json)
                ensureOnMainThread { completion(login) }
            },
            onFailure = { _ ->
                completion(null)
            })

    /**
     * Gets details for commuter agreements connected to commuter
     * @param {String} commuterId - the commuter id
     * @param {(List<CommuterAgreement>?) -> Unit} completion - completion callback
     * @return {Unit}
     */
    fun getCommuterAgreements(
        commuterId: String,
        completion: (List<CommuterAgreement>?) -> Unit
    ) {
        // Success is delivered through ensureOnMainThread, but failure logs and then calls
        // completion directly, so a null result may arrive on a different thread than a list.
        NetworkManager.createService(CommuterAgreementApi::class.java, Constants.Api.baseApiUrl).getCommuterAgreements(
                mapOf(
                    "pendlerId" to commuterId
                )
            ).response(
            onSuccess = { result ->
                val parser = CommuterAgreementParser()
                val list = parser.parseAgreementList(commuterId, result.json)
                ensureOnMainThread { completion(list) }
            },
            onFailure = { result ->
                Logger.logCritical(CriticalLog(
                    "Failed getting agreements for $commuterId: ${result.errorMessage}"))
                completion(null)
            })
    }

}
