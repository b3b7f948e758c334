/*
 * Requests an AltaPay payment window for a reservation, then polls the payment service until the
 * payment is no longer pending. getPaymentWindowUrl posts the order parameters through a Retrofit
 * interface built by NetworkManager and passes the returned url to its completion.
 * isPaymentCompleted records the time of the first check. Its internal overload reissues the GET
 * every two seconds while the reply reports isPending, stopping two minutes after that first
 * check. When polling ends, the JSON fields are copied into an AltaPayPaymentCompletedResponse, or
 * false and null are passed when the payment is not completed or the request fails.
 */
package dk.telnerex.services

import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.runOnBackgroundThread
import dk.telnerex.extensions.seconds
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.dto.AltaPayPaymentCompletedResponse
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.Retry
import dk.telnerex.services.payment.dto.AltaPayPaymentSite
import okhttp3.ResponseBody
import org.threeten.bp.LocalDateTime
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

class AltaPayPaymentService: BaseService() {

    private val twoMinutesInMillis: Long = 120000L
    /**
     * Retrofit interface for the payment service; both calls send the api key in the apikey header
     * and are marked with Retry.
     */
    @JvmSuppressWildcards
    private interface AltaPayApi {

        @Retry
        @POST("/api/payment/createPayment")
        fun createPayment(@Header("apikey") apiKey: String, @Body parameters: Map<String, Any>): Call<ResponseBody>

        @Retry
        @GET("/api/payment/isPaymentCompleted/{orderid}")
        fun isPaymentCompleted(@Header("apikey") apiKey: String, @Path("orderid") orderId: String): Call<ResponseBody>
    }

    /**
     * Builds the createPayment body from the reservation and the current settings; completion
     * receives true and the payment window url on success, or false and null on failure.
     */
    fun getPaymentWindowUrl(reservationNumber: String, amount: Double, creditCardToken: String?, completion: (Boolean, String?) -> Unit) {
        // Language is da when LanguageHelper reports Danish, otherwise en, and the receipt url is
        // built from the reservation number.
        val parameters: MutableMap<String, Any> = mutableMapOf(
                "site" to AltaPayPaymentSite.getPaymentSite(Settings.currentRouteGroup).rawValue,
                "orderNumber" to reservationNumber,
                "amount" to amount,
                "language" to if(LanguageHelper.isDanish()) "da" else "en",
                "productType" to 0,
                "source" to 1,
                "receiptUrl" to Constants.Payment.paymentServiceReceiptUrl(reservationNumber),
                "callbackFailUrl" to Constants.Payment.paymentServiceCallbackFailUrl()
        )

        // The key is added only when a token was given, so without one the body has no
        // creditCardToken entry at all rather than a null value.
        if (creditCardToken != null) {
            parameters["creditCardToken"] = creditCardToken
        }

        (NetworkManager.createService(
                AltaPayApi::class.java,
                Constants.Payment.paymentServiceBaseUrl
        ) as AltaPayApi)
                .createPayment(Constants.Payment.paymentServiceApiKeyUrl, parameters)
                .response(false, { response ->
                    val url = response.json["url"] as String
                    ensureOnMainThread { completion(true, url) }
                }, {
                    Logger.log("Payment failed for reservation $reservationNumber")
                    completion(false, null) })
    }

    /**
     * Public entry point that stamps the time of the first check, so every recursive poll measures
     * its two-minute limit from the same moment.
     */
    fun isPaymentCompleted(reservationNumber: String, completion: (Boolean, AltaPayPaymentCompletedResponse?) -> Unit) {
        val time = LocalDateTime.now()
        isPaymentCompleted(reservationNumber, time, completion)
    }

    internal fun isPaymentCompleted(reservationNumber: String, firstRequestTime: LocalDateTime, completion: (Boolean, AltaPayPaymentCompletedResponse?) -> Unit) {
        (NetworkManager.createService(
                AltaPayApi::class.java,
                Constants.Payment.paymentServiceBaseUrl
        ) as AltaPayApi)
                .isPaymentCompleted(Constants.Payment.paymentServiceApiKeyUrl, reservationNumber)
                .response(false, { response ->
                    val json = response.json
                    // A missing isPending, or any value other than true, counts as not pending, so
                    // the reply goes straight to the handling below.
                    if (json["isPending"] == true) {
                        Logger.log("Payment completed check - payment is not completed")
                        // Poll again while the payment is pending, for up to two minutes after the first request
                        if (firstRequestTime.isAfter(LocalDateTime.now().minusMinutes(2))) {
                            // Example: first request at 10:00:00; a pending reply at 10:01:59 is
                            // compared with 09:59:59, so another poll is scheduled two seconds
                            // later with the same firstRequestTime; a reply at 10:02:01 is
                            // compared with 10:00:01 and falls through.
                            runOnBackgroundThread(2.seconds()) { isPaymentCompleted(reservationNumber, firstRequestTime, completion) }
                            // Returning here leaves completion to the scheduled poll, so
                            // completion is not called for this pending reply.
                            return@response
                        }
                        // Past the limit, the pending reply is handled like any other reply below.
                        Logger.log("Is Payment completed check timed out while isPending for reservation $reservationNumber")
                    }
                    ensureOnMainThread {
                        // A payment that is not completed, including one that timed out while
                        // pending, yields false and null without reading the remaining fields.
                        if (!(json["isCompleted"] as Boolean)) {
                            completion(false, null)
                            return@ensureOnMainThread
                        }
                        val isPending = json["isPending"] as Boolean
                        val isCompleted = json["isCompleted"] as Boolean
                        val transactionId = json["transactionId"] as String
                        val paymentId = json["paymentId"] as String
                        // creditCardToken is the only field read as nullable; the other fields are
                        // cast to non-null types.
                        val creditCardToken = json["creditCardToken"] as String?
                        val cardNumber = json["cardNumber"] as String
                        val paymentType = json["paymentType"] as String
                        val cardExpiryDate = json["cardExpiryDate"] as String

                        val paymentCompletedResponse = AltaPayPaymentCompletedResponse(
                                isPending,
                                isCompleted,
                                transactionId,
                                paymentId,
                                creditCardToken,
                                cardNumber,
                                paymentType,
                                cardExpiryDate)
                        completion(true, paymentCompletedResponse)
                    }
                }, {
                    Logger.log("Is Payment completed check failed for reservation $reservationNumber")
                    completion(false, null)
                })
    }
}
