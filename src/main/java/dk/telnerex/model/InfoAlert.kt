/*
 * Holds an alert's text, optional route and version, and a mutable shown flag.
 */
package dk.telnerex.model

data class InfoAlert(
    val id: String,
    val title: String,
    val description: String,
    val routeId: String?,
    val version: String?,
    var shown: Boolean = false
)
