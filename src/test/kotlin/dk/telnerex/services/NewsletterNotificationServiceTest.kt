/*
 * Checks the newsletter and push-subscriber services against the shared test server. Each test
 * first stores answers with ServiceTestServer.answer, calls the service, then reads the recorded
 * request back to see what the service sent. setUp must run first, so that the base URLs point at
 * the test server and earlier answers and requests are cleared.
 */
package dk.telnerex.services

import android.app.Application
import dk.telnerex.core.push.PushTag
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsletterNotificationServiceTest {

    @Before
    fun setUp() = ServiceTestServer.setUp()

    @Test
    fun newsletterSignUpAndStatus() {
        // Both newsletter calls read this stored profile: the check takes its email, and subscribe
        // fills in the fields the caller leaves out.
        UserRepository.shared.save(User.defaultUser().copy(email = "ann@example.dk", phoneNumber = "12345678", postalCode = "8000"))

        ServiceTestServer.answer("GET", "/newsletter/kombardo/checkusersignup", """{"userIsSignedUp":true}""")
        // The failure callback gives null, so a failed call fails the assertEquals below instead
        // of leaving awaitCallback waiting.
        val signedUp = awaitCallback<Boolean?> { done -> NewsletterService().checkKombardoSubscription({ done(it) }, { done(null) }) }
        assertEquals(true, signedUp)
        assertEquals("ann@example.dk", ServiceTestServer.request("GET", "/newsletter/kombardo/checkusersignup").requestUrl!!.queryParameter("email"))

        // Each line has its own list; the profile fills in what the caller leaves out
        ServiceTestServer.answer("POST", "/newsletter/esbjergfanoe/postsubscribe", "{}")
        val subscribed = awaitCallback<Boolean> { done ->
            NewsletterService().subscribe(RouteGroup.EsbjergFanoe, phone = "87654321", onSuccess = { done(true) }, onFailure = { done(false) })
        }
        assertTrue(subscribed)
        // The phone comes from the caller; the email and postal code come from the saved profile.
        val body = ServiceTestServer.request("POST", "/newsletter/esbjergfanoe/postsubscribe").body.readUtf8()
        assertTrue(body, body.contains(""""email":"ann@example.dk"""") && body.contains(""""phone":"87654321"""") && body.contains(""""postalCode":"8000""""))
    }

    @Test
    fun pushTagsAreSent() {
        ServiceTestServer.answer("POST", "/notification/subscribers/createorupdate", null, code = 204)
        // This call takes no callback, so the test waits on the recorded request instead, which
        // ServiceTestServer.request polls for up to 10 s.
        NotificationService().createOrUpdateSubscription("player-1", listOf(PushTag("Ticket", "R1234567")))
        val request = ServiceTestServer.request("POST", "/notification/subscribers/createorupdate")
        assertEquals("YOUR_API_KEY_1", request.getHeader("apikey"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains(""""userId":"player-1"""") && body.contains(""""app":"1"""") &&
            body.contains(""""tags":[{"type":"Ticket","value":"R1234567"}]"""))
    }
}
