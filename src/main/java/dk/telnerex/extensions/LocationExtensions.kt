/*
 * Converts Android Location and map-library coordinates to LatLng values and to "lat,lng" text,
 * and builds a Location from bare coordinates.
 */
package dk.telnerex.extensions

import android.location.Location

import com.google.maps.model.LatLng

fun Location.toLatLng() = LatLng(this.latitude, this.longitude)

fun com.google.android.gms.maps.model.LatLng.toLatLng() = LatLng(this.latitude, this.longitude)

fun Location(latitude: Double, longitude: Double) = Location("").apply {
    this.latitude = latitude
    this.longitude = longitude
}

fun Location.toGoogleMapsDestination() = "${this.latitude},${this.longitude}"
