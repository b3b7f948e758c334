/*
 * Gives a leg's time in seconds, using the traffic-aware duration first.
 */
package dk.telnerex.extensions

import com.google.maps.model.DirectionsLeg

fun DirectionsLeg.durationInSeconds(): Int {
  return (durationInTraffic?.inSeconds ?: duration.inSeconds).toInt()
}
