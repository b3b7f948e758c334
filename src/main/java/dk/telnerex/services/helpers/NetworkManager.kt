/*
 * Wraps Retrofit and OkHttp setup for the app's two fixed back ends and turns raw Retrofit
 * responses into ServerResponse callbacks. One base OkHttp client carries the timeouts and
 * User-Agent headers. Each back end gets a derived client that adds its own Authorization header,
 * plus a prebuilt Retrofit. createService hands out those cached instances or builds a new one.
 * request reads a finished Response, parses its body as JSON and routes the result to onSuccess or
 * onFailure.
 */
package dk.telnerex.services.helpers

import android.os.Build

import com.beust.klaxon.JsonObject
import com.beust.klaxon.KlaxonException
import com.beust.klaxon.Parser

import dk.telnerex.core.AppUpdater
import dk.telnerex.core.Environment
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.parseString
import dk.telnerex.extensions.safeToBoolean
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants.Api
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.helpers.retry.RetryCallAdapterFactory
import dk.telnerex.services.helpers.retry.RetryInfinityCallAdapterFactory
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelayCallAdapterFactory
import dk.telnerex.ui.profile.AccountHandler

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkManager {

    private const val timeoutInSeconds: Int = 60

    /**
     * Object properties initialise in declaration order, so this client must come before the two
     * clients derived from it, and baseRetrofit before the two built from it.
     */
    private val baseOkHttpClient: OkHttpClient = createBaseOkHttpClient(timeoutInSeconds)

    private val retailItsOkHttpClient: OkHttpClient = createRetailItsOkHttpClient()

    private val infoSuiteOkHttpClient: OkHttpClient = createInfoSuiteOkHttpClient()

    private val baseRetrofit: Retrofit = createBaseRetrofit()

    private val retailItsRetrofit: Retrofit = createRetrofit(retailItsOkHttpClient, Api.baseRetailITSUrl)

    private val infoSuiteRetrofit: Retrofit = createRetrofit(infoSuiteOkHttpClient, Api.baseApiUrl)

    fun <T> request(
        response: Response<T>,
        ignoreErrorLogging: Boolean = false,
        onSuccess: (ServerResponse) -> Unit = {},
        onFailure: (ServerResponse) -> Unit = {}
    ) {
        // The error branch uses peek, so the error body stays unread for logError's later string()
        // call. Any body that is not a ResponseBody, or that is absent, becomes an empty string.
        val bodyString: String = (response.body() as? ResponseBody)?.string()
            ?: response.errorBody()?.source()?.peek()?.readUtf8().orEmpty()

        // Non-object JSON, empty text and parse errors all fall back to an empty JsonObject, so
        // later lookups just return null or false.
        val json = try {
            (Parser.default().parseString(bodyString) as? JsonObject) ?: JsonObject()
        } catch (e: KlaxonException) {
            JsonObject()
        }

        val url = response.raw().request.url.toUrl().toString()

        if (response.isSuccessful) {
            // The cast also yields null when T is a converted type rather than ResponseBody. Only
            // a 204 is let through without a body.
            if ((response.body() as? ResponseBody) == null && response.code() != 204) {
                Logger.logCriticalThenFatalError(CriticalLog("NetworkManager: ResponseBody is null"))
                onFailure(ServerResponse.error(response.code(), NetworkStatus.UnknownError))
                return
            }

            // The main API wraps results in an envelope. For example, a 200 with
            // {"success":false,"message":"x"} goes to onFailure as UnknownError with message "x".
            if (url.contains(Api.baseApiUrl)) {
                val success: Boolean = json.safeToBoolean("success")
                if (success) {
                    onSuccess(ServerResponse(errorMessage = null, statusCode = response.code(), networkStatus = NetworkStatus.Success, json = json))
                } else {
                    val message: String? = json.string("message")
                    onFailure(
                        ServerResponse.error(
                            response.code(),
                            NetworkStatus.UnknownError,
                            message,
                            json
                        )
                    )
                }
                return
            }

            onSuccess(ServerResponse(errorMessage = null, statusCode = response.code(), networkStatus = NetworkStatus.Success, json = json))
        } else {
            Logger.log("""Network error status code: ${response.code()}""")
            when (response.code()) {
                // Sign-out only happens for main API URLs. Both codes are still reported as
                // Unauthorized.
                401, 403 -> {
                    Logger.logCritical(CriticalLog("""Network error ${response.code()}"""))
                    if (url.contains(Api.baseApiUrl)) {
                        AccountHandler().signOut()
                    }
                    onFailure(ServerResponse.error(response.code(), NetworkStatus.Unauthorized))
                }
                else -> {
                    // If the JSON has no "message", the raw body text is used instead, which may
                    // be empty.
                    val message = json.string("message") ?: bodyString
                    if (!ignoreErrorLogging) {
                        logError(response, message)
                    }
                    onFailure(ServerResponse.error(response.code(), NetworkStatus.UnknownError, message, json))
                }
            }
        }
    }

    /**
     * A cached instance is returned only when the timeout is the default and baseUrl matches
     * exactly. Otherwise the client is built on the base client, which sends no Authorization
     * header. For example, Api.baseApiUrl with 30 gives a 30-second client without the token.
     */
    fun <T> createService(serviceType: Class<T>, baseUrl: String, timeoutInSeconds: Int = NetworkManager.timeoutInSeconds): T {
        if (timeoutInSeconds == NetworkManager.timeoutInSeconds) {
            if (baseUrl == Api.baseRetailITSUrl) {
                return retailItsRetrofit.create(serviceType)
            } else if (baseUrl == Api.baseApiUrl) {
                return infoSuiteRetrofit.create(serviceType)
            }
        }

        val okHttpClient = getOkHttpClient(baseOkHttpClient, timeoutInSeconds)

        // Retrofit requires a base URL ending in a slash, hence the appended "/".
        return baseRetrofit.newBuilder()
            .baseUrl("$baseUrl/")
            .client(okHttpClient)
            .build()
            .create(serviceType)
    }

    /**
     * Retrofit asks call adapter factories in the order they were added and uses the first that
     * handles a return type. Callbacks are run through ensureOnBackgroundThread rather than the
     * main thread.
     */
    private fun createBaseRetrofit(baseUrl: String = Api.baseApiUrl): Retrofit {
        val retrofit = Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .callbackExecutor { runnable ->
                ensureOnBackgroundThread {
                    runnable.run()
                }
            }
            .addCallAdapterFactory(RetryWithExponentialDelayCallAdapterFactory.create())
            .addCallAdapterFactory(RetryInfinityCallAdapterFactory.create())
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        return retrofit
    }

    /**
     * Restricted to HTTP/1.1, with a fixed Basic credential added at the network-interceptor
     * stage.
     */
    private fun createRetailItsOkHttpClient(): OkHttpClient {
        return baseOkHttpClient.newBuilder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .addNetworkInterceptor(BasicAuthCredentialsInterceptor("APIUser", Api.retailItsApiKey))
            .build()
    }

    /**
     * The token is read from Settings on every request, so a changed token applies without
     * rebuilding the client. A null token sends an empty header.
     */
    private fun createInfoSuiteOkHttpClient(): OkHttpClient {
        return baseOkHttpClient.newBuilder()
            .addNetworkInterceptor(BasicAuthTokenInterceptor())
            .build()
    }

    private fun createRetrofit(okHttpClient: OkHttpClient, baseUrl: String = Api.baseRetailITSUrl): Retrofit {
        val retrofit = baseRetrofit.newBuilder()
            .baseUrl("$baseUrl/")
            .client(okHttpClient)
            .build()
        return retrofit
    }

    private fun createBaseOkHttpClient(timeoutInSeconds: Int): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(UserAgentInterceptor())
            .build()
    }

    /**
     * At the default timeout, the given client is returned unchanged. Other values get a derived
     * client that keeps its interceptors.
     */
    private fun getOkHttpClient(defaultOkHttpClient: OkHttpClient, timeoutInSeconds: Int): OkHttpClient {
        if (timeoutInSeconds == NetworkManager.timeoutInSeconds) {
            return defaultOkHttpClient
        } else {
            return defaultOkHttpClient.newBuilder()
                .connectTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
                .build()
        }
    }

    private fun <T> logError(response: Response<T>, error: String? = null) {
        val statusCode = response.code()
        val url = response.raw().request.url.toString()
        val components = mutableListOf<String>()
        components.add("API call failed: $url")
        components.add("Status code: $statusCode")
        error?.let {
            components.add("Error: $it")
        }
        // Reads the error body that request only peeked at.
        response.errorBody()?.let {
            val errorBody = response.errorBody()?.string()
            components.add("Message: $errorBody")
        }
        Logger.logCritical(CriticalLog(components.joinToString("\n")))
    }

    class UserAgentInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val modifiedRequest = chain.request().newBuilder()
                    .header("User-Agent", "Android/" + Build.VERSION.RELEASE)
                    .header("AppSource", "Android ${Build.VERSION.RELEASE} v. 1.6.7 (${AppUpdater.versionCode}) ${Environment.current().description()}")
                    .build()

            return chain.proceed(modifiedRequest)
        }
    }

    class BasicAuthCredentialsInterceptor(user: String, password: String) : Interceptor {

        /**
         * Encoded once at construction, because user and password never change for this
         * interceptor.
         */
        private val credentials: String = Credentials.basic(user, password)

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val modifiedRequest = chain.request().newBuilder()
                    .header("Authorization", credentials)
                    .build()

            return chain.proceed(modifiedRequest)
        }
    }

    class BasicAuthTokenInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val modifiedRequest = chain.request().newBuilder()
                    .header("Authorization", Settings.authToken.orEmpty())
                    .build()

            return chain.proceed(modifiedRequest)
        }
    }
}
