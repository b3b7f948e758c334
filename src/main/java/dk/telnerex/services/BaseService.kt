/*
 * Offers services two helpers. One checks whether the configured server's host resolves and
 * reports the result on the main thread. The other chooses between a success callback and a
 * no-internet callback.
 */
package dk.telnerex.services

import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.constants.Constants
import java.net.InetAddress
import java.net.URI
import java.net.UnknownHostException
import retrofit2.Response

abstract class BaseService {
    companion object {
        fun isInternetReachable(completion: (reachable: Boolean) -> Unit) {
            ensureOnBackgroundThread {
                try {
                    // If the host fails to resolve, UnknownHostException is thrown and false is
                    // reported; other exceptions are not caught here.
                    val ip = InetAddress.getByName(URI(Constants.server).host)
                    ensureOnMainThread { completion(!ip.equals("")) }
                } catch (e: UnknownHostException) {
                    ensureOnMainThread { completion(false) }
                }
            }
        }
    }

    fun <T> handleMissingInternet(
        response: Response<T>?,
        internetConnection: Boolean,
        onSuccess: (() -> Unit)? = null,
        onNoInternet: (() -> Unit)? = null
    ) {

        // onNoInternet runs only when the connection flag is false and the response is null or
        // unsuccessful; for example, a 500 response with internetConnection true still calls
        // onSuccess.
        if (response?.isSuccessful == true || internetConnection) {
            onSuccess?.invoke()
        } else {
            onNoInternet?.invoke()
        }
    }
}
