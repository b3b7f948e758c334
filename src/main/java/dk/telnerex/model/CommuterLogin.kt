/*
 * Pairs a commuter ID with a flag marking a business login.
 */
package dk.telnerex.model

class CommuterLogin(
    val commuterId: String,
    val business: Boolean
)
