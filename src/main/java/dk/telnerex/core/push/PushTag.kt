package dk.telnerex.core.push

/**
 * One tag of a device's push subscription on the notification back end, e.g. type "Ticket" and
 * value "<reservation number>". The type is a PushType constant name; a notification for the tag
 * carries it back as "tagKey".
 */
data class PushTag(val type: String, val value: String)
