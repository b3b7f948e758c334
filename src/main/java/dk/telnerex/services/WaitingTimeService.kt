/*
 * Fetches waiting times for a departure place on one date and gives the parsed list to a callback.
 * waitingTime builds a parameter map and sends it as the POST body through a Retrofit interface
 * that NetworkManager creates for the waiting-time base URL. The response helper then routes the
 * result to either the success lambda or the failure lambda. On success, WaitingTimeParser reads
 * the JSON using the requested date; on failure, completion is not invoked.
 */
package dk.telnerex.services

import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.WaitingTime
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.WaitingTimeParser

import okhttp3.ResponseBody

import org.threeten.bp.LocalDate

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class WaitingTimeService : BaseService() {
  fun waitingTime(from: Place, date: LocalDate, completion: (List<WaitingTime>) -> Unit) {
    NetworkManager.createService(WaitingTimeApi::class.java, Constants.Api.waitingTimeBaseUrl).getWaitingTime(mutableMapOf<String, Any>().apply {
      // The date is sent as zero-padded year-month-day text.
      put("date", date.toFormat("yyyy-MM-dd"))
      put("departureRegionId", from.id())
      // The round-trip route is always the EsbjergFanoe group, whatever place is passed in.
      put("roundTripRouteId", RouteGroup.EsbjergFanoe.id)
    }).response(
      onSuccess = { serverResponse ->
        val waitingTime = WaitingTimeParser().parse(serverResponse.json, date)
        completion(waitingTime)
      },
      onFailure = {}
    )
  }

  /**
   * Makes Retrofit see the body parameter as Map<String, Object> instead of a wildcard type.
   */
  @JvmSuppressWildcards
  private interface WaitingTimeApi {
    @RetryWithExponentialDelay
    @POST("departure/GetWaitTimes")
    fun getWaitingTime(
      @Body parameters: Map<String, Any>
    ): Call<ResponseBody>
  }
}
