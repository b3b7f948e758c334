/*
 * Fetches extra purchase categories and an extra charge code for a departure from two retried GET
 * endpoints, parsing each response's JSON and handing the result to a completion callback. Success
 * callbacks are wrapped in ensureOnMainThread, while failure callbacks run directly on whatever
 * thread response() reports failure on.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Departure
import dk.telnerex.model.Route
import dk.telnerex.model.TicketType
import dk.telnerex.model.Transportation
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.ExtraChargeParser
import dk.telnerex.services.parser.ExtraPurchaseParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

class ExtraPurchaseService : BaseService() {

    /**
     * Retrofit endpoints for ml40.aspx and ml45.aspx which are our extra purchases and extra charges
     */
    @JvmSuppressWildcards
    private interface ExtraPurchaseApi {
        @GET("ml40.aspx")
        @RetryWithExponentialDelay
        fun getExtraPurchases(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

        /**
         * The three fixed type queries are part of the path, and the car and route entries from
         * the map are appended after them.
         */
        @GET("ml45.aspx?type1=KOJEPLADS&type2=HAVNEAFG&type3=CYKEL")
        @RetryWithExponentialDelay
        fun getExtraCharges(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>
    }

    /**
     * Gets extra purchases
     * @param {Departure} departure - the departure to get extra purchases for
     * @param {TicketType} ticketType - the ticket type whose price gives the car id when the route has no transport type
     * @param {(List<ExtraPurchaseCategory>) -> Unit} completion - completion callback
     * @return {Unit}
     */
    fun get(
        departure: Departure,
        ticketType: TicketType,
        completion: (List<ExtraPurchaseCategory>) -> Unit
    ) {
        val api = NetworkManager.createService(ExtraPurchaseApi::class.java, Constants.Api.baseApiUrl)
        // The map is passed as the query map, so each pair becomes one query parameter.
        val params = mutableMapOf(
            Pair("direction", "EXIT"),
            Pair("type", "EKSTRA"),
            Pair("departure", departure.id),
            Pair("carid", departure.route.routeGroup().transportType() ?:
                departure.getPrice(ticketType)!!.carId))
        api.getExtraPurchases(params).response(
            onSuccess = fun (result: ServerResponse) {
                val extraPurchases = ExtraPurchaseParser().parse(result.json)
                ensureOnMainThread { completion(extraPurchases) }
            },
            onFailure = fun (result: ServerResponse) {
                // On failure the caller gets an empty list, the same value as a successful
                // response with no purchases, and the call is not moved to the main thread.
                completion(listOf())
            })
    }

    /**
     * Completion gets true with the parsed charge code on success, or false and null on failure.
     */
    fun getExtraCharges(transportation: Transportation, route: Route, completion: (Boolean, String?) -> Unit) =
        NetworkManager.createService(ExtraPurchaseApi::class.java, Constants.Api.baseApiUrl).getExtraCharges(mutableMapOf(
            "car" to transportation.id,
            "route" to route.id)).response(
            onSuccess = fun (result: ServerResponse) {
                val chargeCode = ExtraChargeParser().parseChargeTicketType(result.json)
                ensureOnMainThread { completion(true, chargeCode) }
            },
            onFailure = fun (result: ServerResponse) {
                completion(false, null)
            })

}
