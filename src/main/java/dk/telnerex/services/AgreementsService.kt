/*
 * Wraps the agreement endpoints behind callback-style methods. Each public method builds a
 * Retrofit proxy for AgreementApi through NetworkManager, sends a parameter map, and hands the
 * parsed response body to the caller. Successful results are delivered through ensureOnMainThread,
 * while several failure branches call their callback straight from the response handler. The
 * methods cover single and profile agreements, agreement order history, vehicles linked to an
 * agreement, reservation and receipt lookup. getPrices sends one getPrice request per quantity
 * range and joins the answers into one map.
 */
package dk.telnerex.services

import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.safeToDoubleWithComma
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementCheckoutContext
import dk.telnerex.model.AgreementOrder
import dk.telnerex.model.AgreementType
import dk.telnerex.model.AgreementVehicle
import dk.telnerex.model.Settings
import dk.telnerex.model.Vehicle
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.AgreementOrderParser
import dk.telnerex.services.parser.AgreementParser
import dk.telnerex.services.parser.AgreementVehicleParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Holds no state of its own; each call takes what it needs from its arguments,
 * UserRepository.shared and Settings.User.
 */
class AgreementsService : BaseService() {
    /**
     * Every endpoint except reserveAgreement carries RetryWithExponentialDelay, so transient
     * failures may be retried before onFailure runs.
     */
    @JvmSuppressWildcards
    private interface AgreementApi {
        @GET("wmTurkort.aspx")
        @RetryWithExponentialDelay
        fun getAgreements(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

        @GET("ml120.aspx")
        @RetryWithExponentialDelay
        fun getAgreement(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

        @POST("ml251.aspx")
        @RetryWithExponentialDelay
        fun getAgreementVehicles(@Body parameters: Map<String, Any>): Call<ResponseBody>

        @POST("ml250.aspx")
        @RetryWithExponentialDelay
        fun removeVehicleFromAgreement(@Body parameters: Map<String, Any>): Call<ResponseBody>

        /**
         * Uses the same ml250.aspx path as removeVehicleFromAgreement, and the two differ only in
         * the action field of the body ("CREATE" versus "DELETE").
         */
        @POST("ml250.aspx")
        @RetryWithExponentialDelay
        fun addVehicleToAgreement(@Body parameters: Map<String, Any>): Call<ResponseBody>

        @GET("ml15.aspx")
        @RetryWithExponentialDelay
        fun getPrice(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

        @GET("ml210.aspx")
        @RetryWithExponentialDelay
        fun getReceipt(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

        @POST("ml70a.aspx")
        fun reserveAgreement(
            @Query(value = "ordersystem") apiVersion: String,
            @Body parameters: Map<String, Any>
        ): Call<ResponseBody>

        @GET("ml220.aspx")
        @RetryWithExponentialDelay
        fun getAgreementHistory(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>
    }

    fun getAgreement(email: String?, agreementNumber: String, completion: (agreement: Agreement?) -> Unit) {
        // A fresh proxy is created on every call, and the same pattern repeats in every method
        // below.
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        // A null email is sent as an empty string rather than being left out, so the email key is
        // always present.
        val parameters = mapOf(
            "cardnumber" to agreementNumber,
            "email" to (email ?: ""),
        )

        api.getAgreement(parameters).response(
            onSuccess = {
                val agreement = AgreementParser().parse(agreementNumber, it.json)

                if (!(agreement?.type == AgreementType.Business || agreement?.type == AgreementType.Standard)) {
                    // Reached when parsing yields null (its type is then null too) or the type is
                    // anything other than Business or Standard, such as Free or Unknown, so
                    // callers get the same null they would get from a network failure.
                    ensureOnMainThread { completion(null) }
                } else {
                    ensureOnMainThread { completion(agreement) }
                }
            },
            onFailure = {
                Logger.logCritical(CriticalLog("Failed getting agreement for $agreementNumber, ${email ?: ""}: ${it.errorMessage}"))

                completion.invoke(null)
            },
        )
    }

    fun getAgreements(
        onSuccess: (agreements: List<Agreement>) -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        // masterID falls back to an empty string when the user has no id, so the request is still
        // sent rather than skipped.
        val parameters = mutableMapOf(
            "action" to "GET",
            "masterID" to UserRepository.shared.user.id.orEmpty(),
        )

        // companyID is added only while a company is active; otherwise the server receives no
        // company filter.
        Settings.User.activeCompanyId?.let {
            parameters["companyID"] = it
        }

        api.getAgreements(parameters).response(
            onSuccess = {
                val agreements = AgreementParser().parseProfileAgreements(it.json)
                ensureOnMainThread { onSuccess(agreements) }
            },
            onFailure = {
                onFailure?.invoke()
            },
        )
    }

    /**
     * The result maps each quantity range from the chosen constant set to a per-ticket price, and
     * it is null if any single price lookup failed.
     */
    fun getPrices(isStandard: Boolean, completion: (Map<IntRange, Double>?) -> Unit) {
        val range = if (isStandard) {
            Constants.AgreementPrice.standardRange
        } else {
            Constants.AgreementPrice.businessRange
        }

        val prices = mutableMapOf<IntRange, Double>()
        // Tracks which ranges have answered, so completion fires only once, after the last
        // outstanding request returns.
        val priceRequestFinished = mutableMapOf<IntRange, Boolean>()

        range.forEach {
            priceRequestFinished[it] = false
        }

        var anyErrors = false

        range.forEach {
            if (anyErrors) {
                return@forEach
            }

            // Only the lower bound of each range is quoted; for a range such as 5..9 the request
            // asks for 5 tickets, and that price is stored under the whole range.
            getPrice(it.first, isStandard) { price ->
                priceRequestFinished[it] = true

                if (price == null) {
                    anyErrors = true
                } else {
                    prices[it] = price
                }

                // Every range is checked each time a response arrives; with three ranges, the
                // first two responses find a false entry and return, and only the third reaches
                // the completion.
                var allFinished = true
                for (entry in priceRequestFinished.entries) {
                    if (!entry.value) {
                        allFinished = false
                        break
                    }
                }

                if (allFinished) {
                    // A single failure discards all prices that did succeed; with ranges A, B and
                    // C where B fails, completion receives null once C answers.
                    if (anyErrors) {
                        completion.invoke(null)
                    } else {
                        completion.invoke(prices)
                    }
                }
            }
        }
    }

    private fun getPrice(quantity: Int, isStandard: Boolean, completion: (price: Double?) -> Unit) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        val type = if (isStandard) AgreementType.Standard else AgreementType.Business
        val parameters = mapOf(
            "number_of_tickets" to quantity,
            "cardtype" to type.rawValue,
        )

        // The price is read from BBCPrice.price_per_ticket as text and converted with
        // safeToDoubleWithComma, which takes a comma as the decimal mark; if that conversion
        // yields null, getPrices treats it as an error.
        api.getPrice(parameters).response(
            onSuccess = {
                val price = it.json.obj("BBCPrice")?.string("price_per_ticket").safeToDoubleWithComma()

                ensureOnMainThread {
                    completion.invoke(price)
                }
            },
            onFailure = {
                Logger.logCritical(CriticalLog("Failed getting agreement price: ${it.errorMessage}"))
                ensureOnMainThread { completion.invoke(null) }
            },
        )
    }

    fun reserveAgreement(checkoutContext: AgreementCheckoutContext, completion: (reservation: String?, error: String?) -> Unit) {
        // Free and Unknown agreements are never sent to the server, and both callback values are
        // null, so a caller cannot tell this case apart from a reservation response that has no
        // reservation field.
        if (checkoutContext.agreementType == AgreementType.Free || checkoutContext.agreementType == AgreementType.Unknown) {
            ensureOnMainThread { completion(null, null) }
            return
        }

        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        // The total price is truncated by toInt, so 1234.75 is sent as 1234. The trip count, date,
        // ferry and the other travel_exit values are fixed for every reservation, and only the
        // car, price and passenger count come from the checkout context.
        val parameters = mutableMapOf(
            "number_of_trips" to "1",
            "travel_exit" to mapOf(
                "car" to checkoutContext.agreementType.car(),
                "carid" to "0",
                "routeid" to "0",
                "place" to "JYL",
                "price" to checkoutContext.totalPrice().toInt(),
                "departuredate" to "20120101",
                "departuretime" to "09000",
                "departuretype" to "LAV",
                "category" to "AUTO",
                "passengers" to checkoutContext.quantity,
                "tickettype" to "0",
                "ferry" to "INCAT 112",
            ),
            "contact" to mapOf(
                "telephone" to checkoutContext.phoneNumber,
                "email" to checkoutContext.email,
                "passengers" to "0",
                "sendsms" to "1",
                "zipcode" to checkoutContext.postalCode,
                "sendnewsletter" to "0",
                "cardtype" to checkoutContext.agreementType.cardType(),
                "refillcardnumber" to checkoutContext.agreementNumberToRefill,
                "source" to "APP",
                "mobileprefix" to checkoutContext.phoneNumberCode,
            ),
        )

        // companyID goes into the inner map, so after wrapping it sits under booking rather than
        // at the top level.
        Settings.User.activeCompanyId?.let {
            parameters["companyID"] = it
        }

        // The server expects the whole payload nested under a single booking key.
        val finalParameters = mapOf("booking" to parameters)

        // The ordersystem query value is one of two fixed codes, chosen by Environment.isKombardo.
        api.reserveAgreement(if (Environment.isKombardo) "KE5" else "AP47", finalParameters).response(
            onSuccess = {
                val reservation = it.json.string("reservation")

                ensureOnMainThread {
                    // The error slot is null on success, and on failure the reservation slot is
                    // null and the error slot carries the server's error message.
                    completion.invoke(reservation, null)
                }
            },
            onFailure = {
                Logger.logCritical(CriticalLog("Failed buying agreement: ${it.errorMessage}"))
                completion.invoke(null, it.errorMessage)
            },
        )
    }

    /**
     * Looks up the trip card number for a temporary ticket number and phone, and returns null if
     * tripcardbooking or its tripcardno field is missing.
     */
    fun getReceipt(phoneNumber: String, tempAgreementNumber: String, completion: (agreementNumber: String?) -> Unit) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        val parameters = mapOf(
            "telephone" to phoneNumber,
            "ticketno" to tempAgreementNumber,
        )

        api.getReceipt(parameters).response(
            onSuccess = {
                val tripCardRoot = it.json.obj("tripcardbooking")
                val tripCardNo = tripCardRoot?.string("tripcardno")

                ensureOnMainThread { completion(tripCardNo) }
            },
            onFailure = {
                Logger.logCritical(CriticalLog("Failed getting receipt for $tempAgreementNumber, phone: $phoneNumber: ${it.errorMessage}"))
                completion(null)
            },
        )
    }

    fun getAgreementHistory(
        agreement: Agreement,
        onSuccess: (history: List<AgreementOrder>) -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        // History is keyed only by the agreement number; no user or company id is sent.
        val parameters = mapOf(
            "cardnumber" to agreement.number,
        )

        api.getAgreementHistory(parameters).response(
            onSuccess = {
                val agreementOrders = AgreementOrderParser().parse(it.json)
                ensureOnMainThread { onSuccess(agreementOrders) }
            },
            onFailure = {
                onFailure?.invoke()
            },
        )
    }

    /**
     * Lists the vehicles registered on an agreement by posting the GETLIST action for its number
     * as tripCardId.
     */
    fun getAgreementVehicles(
        agreement: Agreement,
        onSuccess: (vehicles: List<AgreementVehicle>) -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        val parameters = mapOf(
            "tripCardId" to agreement.number,
            "action" to "GETLIST",
        )

        api.getAgreementVehicles(parameters).response(
            onSuccess = {
                val vehicles = AgreementVehicleParser().parse(it.json)
                ensureOnMainThread { onSuccess(vehicles) }
            },
            onFailure = {
                onFailure?.invoke()
            },
        )
    }

    fun removeVehicleFromAgreement(
        vehicle: AgreementVehicle,
        agreement: Agreement,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        // The vehicle is identified to the server by its licence plate alone, so any other vehicle
        // fields are not sent.
        val parameters = mapOf(
            "tripCardId" to agreement.number,
            "plateId" to vehicle.licensePlate,
            "action" to "DELETE",
        )

        api.removeVehicleFromAgreement(parameters).response(
            onSuccess = { ensureOnMainThread { onSuccess() } },
            onFailure = {
                onFailure?.invoke()
            },
        )
    }

    /**
     * Delegates to the plate-based overload, passing the vehicle's name, which may be null.
     */
    fun addVehicleToAgreement(
        vehicle: Vehicle,
        agreement: Agreement,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        addVehicleToAgreement(vehicle.licensePlate, vehicle.name, agreement, onSuccess, onFailure)
    }

    fun addVehicleToAgreement(
        licensePlate: String,
        name: String?,
        agreement: Agreement,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        val api = NetworkManager.createService(AgreementApi::class.java, Constants.Api.baseApiUrl)
        val parameters = mutableMapOf(
            "tripCardId" to agreement.number,
            "plateId" to licensePlate,
            "action" to "CREATE",
        )

        // nameId is left out entirely when there is no name, rather than being sent empty.
        if (name != null) {
            parameters["nameId"] = name
        }

        // The success callback takes no data, because the response body is not read for this
        // action.
        api.addVehicleToAgreement(parameters).response(
            onSuccess = { ensureOnMainThread { onSuccess() } },
            onFailure = {
                onFailure?.invoke()
            },
        )
    }
}
