package dk.telnerex.services

import android.app.Application
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.NetworkStatus
import dk.telnerex.services.helpers.response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET

/**
 * The outcomes NetworkManager decides from the status code, the host and the body.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkManagerTest {

    /** A call without retry annotations, so error codes come back at once. */
    interface PingApi {
        @GET("ping.aspx")
        fun ping(): Call<ResponseBody>
    }

    @Before
    fun setUp() = ServiceTestServer.setUp()

    /** Runs ping against `baseUrl` and returns (true, response) on success, (false, response) on failure. */
    private fun ping(baseUrl: String): Pair<Boolean, ServerResponse> = awaitCallback { done ->
        NetworkManager.createService(PingApi::class.java, baseUrl).ping()
            .response(onSuccess = { done(true to it) }, onFailure = { done(false to it) })
    }

    @Test
    fun baseApiSuccessFlagDecides() {
        ServiceTestServer.answer("GET", "/booking/ping.aspx", """{"success":false,"message":"Reservationsnr. findes ikke"}""")
        val (ok, failure) = ping(Constants.Api.baseApiUrl)
        assertEquals(false, ok)
        assertEquals("Reservationsnr. findes ikke", failure.errorMessage)
        assertEquals(200, failure.statusCode)
        assertEquals(NetworkStatus.UnknownError, failure.networkStatus)

        ServiceTestServer.answer("GET", "/booking/ping.aspx", """{"success":"1","value":7}""")
        val (ok2, success) = ping(Constants.Api.baseApiUrl)
        assertEquals(true, ok2)
        assertEquals(7, success.json.int("value"))

        // A success flag is only needed on the base API: other hosts succeed on any 2xx
        ServiceTestServer.answer("GET", "/notification/ping.aspx", """{"value":8}""")
        assertEquals(true, ping(Constants.Api.baseNotificationServiceApiUrl).first)
    }

    @Test
    fun unauthorizedSignsOutOnlyOnTheBaseApi() {
        Settings.authToken = "token-1"
        ServiceTestServer.answer("GET", "/notification/ping.aspx", "{}", code = 403)
        val (ok, other) = ping(Constants.Api.baseNotificationServiceApiUrl)
        assertEquals(false, ok)
        assertEquals(NetworkStatus.Unauthorized, other.networkStatus)
        assertEquals("token-1", Settings.authToken)

        ServiceTestServer.answer("GET", "/booking/ping.aspx", "{}", code = 401)
        val (ok2, base) = ping(Constants.Api.baseApiUrl)
        assertEquals(false, ok2)
        assertEquals(401, base.statusCode)
        assertEquals(NetworkStatus.Unauthorized, base.networkStatus)
        // On the base API a 401/403 calls AccountHandler.signOut, which ends a session only where
        // the Account feature is on (Telnerex). This build is Kombardo, so the token stays.
        assertEquals("token-1", Settings.authToken)
        Settings.authToken = null
    }

    @Test
    fun successWithoutBody() {
        // 204 is the one 2xx allowed to come without a body
        ServiceTestServer.answer("GET", "/notification/ping.aspx", null, code = 204)
        val (ok, noContent) = ping(Constants.Api.baseNotificationServiceApiUrl)
        assertEquals(true, ok)
        assertEquals(0, noContent.json.size)

        // Any other 2xx without a body fails
        ServiceTestServer.answer("GET", "/notification/ping.aspx", null, code = 205)
        val (ok2, resetContent) = ping(Constants.Api.baseNotificationServiceApiUrl)
        assertEquals(false, ok2)
        assertEquals(205, resetContent.statusCode)
        assertEquals(NetworkStatus.UnknownError, resetContent.networkStatus)

        // An empty 200 from the base API has no success flag, so it fails too
        ServiceTestServer.answer("GET", "/booking/ping.aspx", "")
        val (ok3, empty) = ping(Constants.Api.baseApiUrl)
        assertEquals(false, ok3)
        assertNull(empty.errorMessage)
    }
}
