/*
 * Kinds of push; the constant names are used as tag keys.
 */
package dk.telnerex.core.push

enum class PushType {
    Departure,
    Ticket,
    Catering
}
