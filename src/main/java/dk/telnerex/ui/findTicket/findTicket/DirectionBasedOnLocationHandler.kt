/*
 * Suggests which end of the current route group's default direction the user should travel from,
 * based on their location. A request snapshots the route group and start time, clears both stored
 * times, gets the device location, then asks AzureMapsService for the time to each of the two
 * stops. Each answer goes through handleResponse, which stores it and waits for the other. Only
 * when both times are in, the group still starts at the same place and the answers came fast
 * enough does the completion get the quicker stop.
 */
package dk.telnerex.ui.findTicket.findTicket

import android.location.Location
import dk.telnerex.core.location.LocationManagerDelegate
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.services.AzureMapsService
import dk.telnerex.ui.navigation.MainActivity
import org.threeten.bp.LocalDateTime

object DirectionBasedOnLocationHandler {

    /**
     * Base answer window in seconds; a startup request adds 2, so it gets 4.
     */
    private const val maxSecondsForDirectionChange: Long = 2
    private var hasUpdatedDirectionBasedOnLocation: Boolean = false
    /**
     * Public, so outside code can replace it; handleResponse drops results once its default
     * direction no longer starts at the requested from place.
     */
    var routeGroupChecking: RouteGroup? = null

    /**
     * Both times stay null until the matching answer arrives and are cleared at each new request.
     */
    private var timeToFromPlace: Int? = null
    private var timeToToPlace: Int? = null
    private var startRequestTime: LocalDateTime? = null
    private var isStartUpChange = false

    /**
     * Does NOT detect change in route group.
     */
    fun recommendDirectionBasedOnLocation(mainActivity: MainActivity?, isStartUpChange: Boolean, completion: (directionToChangeTo: Place) -> Unit) {

        mainActivity?.locationManager?.let { locationManager ->
            if (hasUpdatedDirectionBasedOnLocation || Settings.isCreatingReturnDeparture || Settings.editingReservationNumber != null || !locationManager.isAuthorized()) {
                return
            }

            // Resetting before the location lookup keeps answers from a new request from pairing
            // with values left by an earlier one.
            this.startRequestTime = LocalDateTime.now()
            this.timeToFromPlace = null
            this.timeToToPlace = null
            this.isStartUpChange = isStartUpChange

            routeGroupChecking = Settings.currentTicketsRouteGroup

            locationManager.getLocationWithCache(object : LocationManagerDelegate {
                override fun didDetermineLocation(location: Location) {

                    routeGroupChecking?.defaultDirection()?.let {
                        val from = it.first
                        val to = it.second
                        AzureMapsService.getTimeToArrival(location, from.location()) {
                            handleResponse(false, it, to, from, completion)
                        }
                        AzureMapsService.getTimeToArrival(location, to.location()) {
                            handleResponse(true, it, to, from, completion)
                        }
                    }
                }
            })
        }
    }

    internal fun handleResponse(toDirection: Boolean, time: Int?, to: Place, from: Place, completion: (directionToChangeTo: Place) -> Unit) {

        // A null time is stored as Integer.MAX_VALUE, so a failed lookup still completes the pair
        // but counts as slowest: from MAX_VALUE and to 300 gives to.
        if (!gotAllResponses(toDirection, time ?: Integer.MAX_VALUE)) {
            return
        }

        if (routeGroupChecking?.defaultDirection()?.first != from) {
            return
        }

        // For a normal request started at 10:00:00, an answer pair finished at 10:00:03 is older
        // than 2 seconds, so it is dropped and the start time cleared.
        val requestLongerThanXSecondsAgo = LocalDateTime.now().minusSeconds(maxSecondsForDirectionChange + if (isStartUpChange) 2 else 0)
        val startRequestTime = this.startRequestTime
        if (startRequestTime == null || startRequestTime.isBefore(requestLongerThanXSecondsAgo)) {
            this.startRequestTime = null
            return
        }

        val timeToFromStop = timeToFromPlace ?: return
        val timeToToStop = timeToToPlace ?: return

        // Equal times choose from.
        val quickestPlace = if (timeToFromStop <= timeToToStop) from else to
        completion(quickestPlace)
    }

    /**
     * Synchronized because the two answer callbacks both write the shared times; returns true once
     * both are set.
     */
    @Synchronized
    private fun gotAllResponses(to: Boolean, time: Int): Boolean {
        if (to) {
            timeToToPlace = time
        } else {
            timeToFromPlace = time
        }

        return timeToFromPlace != null && timeToToPlace != null
    }
}
