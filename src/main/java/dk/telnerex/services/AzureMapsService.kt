/*
 * Looks up the car travel time in seconds between two locations and makes sure that concurrent
 * requests for the same route lead to a single network call. getTimeToArrival runs off the main
 * thread and first checks the result cache. If another caller is already fetching the route, it
 * waits on that caller's pending entry. Otherwise it registers a pending entry and calls the route
 * directions endpoint. setCacheElement stores a successful result, then releases and removes the
 * pending entry. Both lists are accessed only inside synchronized(preCache).
 */
package dk.telnerex.services

import android.location.Location
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.cache.TimeToArrivalCacheEntry
import dk.telnerex.services.cache.TimeToArrivalPreCacheEntry
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.AzureMapsParser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

object AzureMapsService : BaseService() {
    /**
     * Completed lookups; only non-null results are added, and entries are never removed here.
     */
    private val cache = mutableListOf<TimeToArrivalCacheEntry>()
    /**
     * Routes with a request in flight; the check and the add happen under one lock, so a matching
     * route is registered once at a time.
     */
    internal val preCache = mutableListOf<TimeToArrivalPreCacheEntry>()

    fun getTimeToArrival(start: Location, destination: Location, callback: ((seconds: Int?) -> Unit)) {
        ensureOnBackgroundThread {
            // 1.1 Check if we have a valid cache.
            // 1.2 return to caller.
            tryGetTimeToArrivalFromCache(start, destination)?.let {
                ensureOnMainThread { callback(it) }
                return@ensureOnBackgroundThread
            }

            // 2.1 If not.
            // 2.2 check if currently retrieving same data.
            synchronized(preCache) { preCache.firstOrNull { it.isMatching(start, destination) } }?.apply {
                // Another caller is fetching this route, so this acquire pairs with the
                // release(100) that setCacheElement performs when that request finishes or fails.
                cacheAvailableLock.acquire()
            }

            // 3.1 If already retrieving same data.
            // 3.2 Then wait for the data to arrive.
            // 3.3 and return data to caller.
            tryGetTimeToArrivalFromCache(start, destination)?.let {
                ensureOnMainThread { callback(it) }
                return@ensureOnBackgroundThread
            }

            // 4.1 If not already retrieving.
            // 4.2 add precache element
            // 4.3 setup call.
            val isAlreadyRetrieving = synchronized(preCache) {
                (preCache.any { it.isMatching(start, destination) } || tryGetTimeToArrivalFromCache(start, destination) != null)
                    .also { if (!it) preCache.add(TimeToArrivalPreCacheEntry(start, destination)) }
            }
            // Another thread registered or finished this route between the earlier checks and the
            // locked block, so start over; the new call then finds the cache entry or waits on
            // that thread's pending entry.
            if (isAlreadyRetrieving) {
                getTimeToArrival(start, destination, callback)
                return@ensureOnBackgroundThread
            }

            // Formats the query as "lat,lon:lat,lon"; for example, start 55.6,12.5 and destination
            // 56.1,10.2 give "55.6,12.5:56.1,10.2".
            val coordinates = "${start.latitude},${start.longitude}:${destination.latitude},${destination.longitude}"
            NetworkManager.createService(AzureMapsApi::class.java, Constants.Api.azureMapsBaseUrl)
                .getTimeToArrival(Constants.Keys.azureMaps, coordinates)
                .response(
                    onSuccess = { serverResponse ->
                        val seconds = AzureMapsParser().parseArrivalTimeInSeconds(serverResponse.json)
                        setCacheElement(start, destination, seconds)
                        ensureOnMainThread { callback(seconds) }
                    },
                    onFailure = {
                        setCacheElement(start, destination)
                        callback(null)
                    }

                )
        }
    }

    /**
     * A null time caches nothing but still wakes waiters; they then find no cache entry and no
     * pending entry, so one of them registers a new entry and retries the request.
     */
    internal fun setCacheElement(start: Location, destination: Location, arrivalTimeInSeconds: Int? = null) {
        synchronized(preCache) {
            arrivalTimeInSeconds?.let {
                cache.add(TimeToArrivalCacheEntry(it, start, destination))
            }

            // Wake up any callers waiting for this route, then drop the pending entry.
            preCache.firstOrNull { it.isMatching(start, destination) }?.apply {
                // Releasing 100 permits lets the callers waiting on this route proceed; removing
                // the entry afterwards means later callers start a fresh request instead of
                // waiting.
                cacheAvailableLock.release(100)
                preCache.remove(this)
            }
        }
    }

    /**
     * Returns the first matching cached time, or null when none matches.
     */
    internal fun tryGetTimeToArrivalFromCache(start: Location, destination: Location): Int? {
        return synchronized(preCache) { cache.firstOrNull { it.isMatching(start, destination) }?.seconds }
    }

    /**
     * The endpoint path fixes car travel, live traffic and the fastest route type; the raw body is
     * parsed by AzureMapsParser.
     */
    private interface AzureMapsApi {
        @GET("route/directions/json?api-version=1.0&travelMode=car&traffic=true&routeType=fastest")
        @RetryWithExponentialDelay
        fun getTimeToArrival(
            @Query("subscription-key") subscriptionKey: String,
            @Query("query") coordinates: String
        ): Call<ResponseBody>
    }
}
