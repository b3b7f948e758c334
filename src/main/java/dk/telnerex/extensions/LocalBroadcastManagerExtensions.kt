/*
 * Sends an app-local broadcast through LocalBroadcastManager whose Intent carries only the given
 * string as its action, with no extras or data.
 */
package dk.telnerex.extensions

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// MARK: - LocalBroadcastManager Extensions
//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

fun LocalBroadcastManager.broadcastNotification(notification: String) {
  // Receivers match on this action, so they must register for exactly this string.
  val intent = Intent(notification)
  sendBroadcast(intent)
}
