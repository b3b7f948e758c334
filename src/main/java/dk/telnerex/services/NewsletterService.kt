/*
 * Sends newsletter sign-up, sign-out and sign-up status requests to one of several newsletter base
 * URLs, picked from a RouteGroup, the default URL or the Kombardo constant. Each public overload
 * only picks the URL and forwards to a private worker for the same action. The worker fills
 * missing contact details from UserRepository.shared.user and stops early through onFailure if any
 * are still null. Otherwise it builds a NewsletterApi service for that URL through
 * NetworkManager.createService. Results come back only through the optional callbacks, and no
 * state is kept between calls.
 */
package dk.telnerex.services

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.constants.Constants
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class NewsletterService : BaseService() {
    /**
     * Uses the default newsletter base URL, read from Constants.Api.newsletterBaseApiUrl() each
     * time it is called.
     */
    fun subscribe(
        email: String? = null,
        phone: String? = null,
        postalCode: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = subscribe(
        url = Constants.Api.newsletterBaseApiUrl(),
        email = email,
        phone = phone,
        postalCode = postalCode,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    /**
     * The base URL comes from the route group through the baseApiUrl extension at the end of the
     * class.
     */
    fun subscribe(
        routeGroup: RouteGroup,
        email: String? = null,
        phone: String? = null,
        postalCode: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = subscribe(
        url = routeGroup.baseApiUrl,
        email = email,
        phone = phone,
        postalCode = postalCode,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun subscribeToKombardo(
        email: String? = null,
        phone: String? = null,
        postalCode: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = subscribe(
        url = Constants.Api.newsletterKombardoBaseApiUrl,
        email = email,
        phone = phone,
        postalCode = postalCode,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    // Missing contact details are taken from the current user
    private fun subscribe(
        url: String,
        email: String? = null,
        phone: String? = null,
        postalCode: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) {
        // The user is read on every call, so the fallback values reflect whoever is stored when
        // the call is made, not when the service was created.
        val user = UserRepository.shared.user
        val email = email ?: user.email
        val phone = phone ?: user.phoneNumber
        val postalCode = postalCode ?: user.postalCode

        // If a value is still null after the fallback, no request is sent and onFailure runs at
        // once on the caller's thread. For example, with email given but the stored user having no
        // postal code, the call fails here. With no onFailure, the expression yields Unit.
        if (email == null || phone == null || postalCode == null) return onFailure?.invoke() ?: Unit

        // Sent as the body of postsubscribe. The caller cannot override appSource and appVersion,
        // which are fixed for every sign-up.
        val parameters = mutableMapOf<String, Any>(
            "email" to email,
            "phone" to phone,
            "postalCode" to postalCode,
            "appSource" to "app",
            "appVersion" to "Android"
        )
        // A new service is created for the URL on each call. onSuccess is wrapped in
        // ensureOnMainThread, while the failure branch logs the email as a critical log and then
        // calls onFailure directly.
        return NetworkManager.createService(NewsletterApi::class.java, url).subscribe(parameters).response(
            onSuccess = { ensureOnMainThread { onSuccess?.let { onSuccess() } } },
            onFailure = {
                Logger.logCritical(CriticalLog("Failed to sign up to newsletter with the following email: $email)"))
                onFailure?.let { onFailure() }
            }
        )
    }

    fun unsubscribe(
        email: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = unsubscribe(
        url = Constants.Api.newsletterBaseApiUrl(),
        email = email,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun unsubscribe(
        routeGroup: RouteGroup,
        email: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = unsubscribe(
        url = routeGroup.baseApiUrl,
        email = email,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun unsubscribeToKombardo(
        email: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = unsubscribe(
        url = Constants.Api.newsletterKombardoBaseApiUrl,
        email = email,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    private fun unsubscribe(
        url: String,
        email: String? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) {
        // Only an email is needed to sign out. It falls back to the stored user's email and fails
        // early, as in subscribe, when neither is present.
        val user = UserRepository.shared.user
        val email = email ?: user.email
        if (email == null) return onFailure?.invoke() ?: Unit
        val parameters = mutableMapOf<String, Any>(
            "email" to email,
        )
        // Posts the single-entry map to postunsubscribe. The callbacks are handled the same way as
        // in subscribe, including the critical log on failure.
        return NetworkManager.createService(NewsletterApi::class.java, url).unsubscribe(parameters).response(
            onSuccess = { ensureOnMainThread { onSuccess?.let { onSuccess() } } },
            onFailure = {
                Logger.logCritical(CriticalLog("Failed to sign up to newsletter with the following email: $email)"))
                onFailure?.let { onFailure() }
            }
        )
    }

    fun checkKombardoSubscription(
        onSuccess: ((Boolean) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = checkSubscription(
        url = Constants.Api.newsletterKombardoBaseApiUrl,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun checkSubscription(
        routeGroup: RouteGroup,
        onSuccess: ((Boolean) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) = checkSubscription(
        url = routeGroup.baseApiUrl,
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    private fun checkSubscription(
        url: String,
        onSuccess: ((Boolean) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
    ) {
        // Only the stored user's email is checked, because no overload accepts an email argument.
        val email = UserRepository.shared.user.email
        if (email == null) return onFailure?.invoke() ?: Unit
        // The email is sent as the email query parameter of checkusersignup, and the reply's
        // userIsSignedUp field decides which callback runs.
        return NetworkManager.createService(NewsletterApi::class.java, url).checkSubscription(email).response(
            onSuccess = {
                val isSubscribed = it.json.boolean("userIsSignedUp")
                if (isSubscribed == null) {
                    // A missing or unreadable userIsSignedUp field is treated as a failure, so
                    // onSuccess only ever receives a real answer.
                    Logger.logCritical(CriticalLog("Failed parsing subscription status for email: $email)"))
                    ensureOnMainThread { onFailure?.invoke() }
                } else {
                    // isSubscribed was checked against null just above, so forceUnwrap here always
                    // has a value.
                    ensureOnMainThread { onSuccess?.invoke(isSubscribed.forceUnwrap()) }
                }
            },
            onFailure = {
                onFailure?.let { onFailure() }
            }
        )
    }

    /**
     * Maps each route group to its newsletter base URL. For example, YstadRonne and KoegeRonne
     * both give newsletterRonneBaseApiUrl, and any group not listed falls back to the Kombardo
     * URL.
     */
    private val RouteGroup.baseApiUrl: String
        get() = when (this) {
            RouteGroup.JutlandZealand -> Constants.Api.newsletterJutlandZealandBaseApiUrl
            RouteGroup.YstadRonne, RouteGroup.KoegeRonne -> Constants.Api.newsletterRonneBaseApiUrl
            RouteGroup.KalundborgBallen -> Constants.Api.newsletterKalundborgBallenBaseApiUrl
            RouteGroup.BoejdenFynshav -> Constants.Api.newsletterBoejdenFynshavBaseApiUrl
            RouteGroup.SpodsbjergTaars -> Constants.Api.newsletterSpodsbjergTaarsBaseApiUrl
            RouteGroup.EsbjergFanoe -> Constants.Api.newsletterEsbjergFanoeBaseApiUrl
            else -> Constants.Api.newsletterKombardoBaseApiUrl
        }

    /**
     * Each path is relative and is resolved against the base URL handed to
     * NetworkManager.createService. Every endpoint carries the RetryWithExponentialDelay
     * annotation.
     */
    private interface NewsletterApi {
        @RetryWithExponentialDelay
        @POST("postsubscribe")
        fun subscribe(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

        @RetryWithExponentialDelay
        @POST("postunsubscribe")
        fun unsubscribe(@Body parameters: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>

        @RetryWithExponentialDelay
        @GET("checkusersignup")
        fun checkSubscription(@Query("email") email: String): Call<ResponseBody>
    }
}
