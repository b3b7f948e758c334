/*
 * Stand-in for the unserved library play-services-maps (com.google.android.gms:play-services-maps):
 * the coordinate pair that extensions/LocationExtensions.kt converts from.
 */
package com.google.android.gms.maps.model

class LatLng(val latitude: Double, val longitude: Double)
