/*
 * Exercises AccountService and ProfileService against ServiceTestServer. Each test registers a
 * canned JSON answer for a method and path, then calls the service through awaitCallback, which
 * returns the value the service's callback passes to `done`. It then checks both the parsed result
 * and the request the server recorded for that method and path. Tests that change shared Settings,
 * such as the auth token or the reservation being edited, set them back at the end so later tests
 * start without them.
 */
package dk.telnerex.services

import android.app.Application
import android.os.Looper
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.Gender
import dk.telnerex.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountProfileServiceTest {

    @Before
    fun setUp() = ServiceTestServer.setUp()

    @Test
    fun loginThenReadTheUser() {
        // A successful login answer carries the token that login has to store in
        // Settings.authToken.
        ServiceTestServer.answer("POST", "/booking/wmLogin.aspx", """{"success":true,"token":"tok-42"}""")
        // A leftover company id is set so the test can check that login clears it.
        Settings.User.activeCompanyId = "old-company"
        // The success callback passes true and the failure callback false, so the returned value
        // tells which one the service called.
        val loggedIn = awaitCallback<Boolean> { done ->
            AccountService().login("ann@example.dk", "secret", true, { done(true) }, { done(false) })
        }
        assertTrue(loggedIn)
        assertEquals("tok-42", Settings.authToken)
        assertEquals(null, Settings.User.activeCompanyId)
        // The recorded POST body must be JSON holding the email and remember-me flag given to
        // login.
        val login = ServiceTestServer.request("POST", "/booking/wmLogin.aspx").body.readUtf8()
        assertTrue(login, login.contains(""""email":"ann@example.dk"""") && login.contains(""""rememberMe":true"""))

        // The answer gives birthdate as yyyyMMdd text and gender as one letter. The asserts below
        // check that they become LocalDate 1990-03-07 and Gender.Female.
        ServiceTestServer.answer(
            "GET", "/booking/wmAccount.aspx",
            """{"success":true,"masterID":"u1","email":"ann@example.dk","gender":"f","firstName":"Ann","lastName":"Berg",
               "nationality":"DK","mobileNumber":"12345678","mobileNumberPrefix":"+45","postNumber":"8000","birthdate":"19900307",
               "companies":[{"companyID":"c1","companyName":"Firm","departmentName":"Sales","userRole":"admin"}]}"""
        )
        val user = awaitCallback<User> { done -> AccountService().get(done) }
        assertEquals("u1", user.id)
        assertEquals(Gender.Female, user.gender)
        assertEquals(LocalDate.of(1990, 3, 7), user.birthDate)
        assertEquals("+45", user.phoneNumberCode)
        assertEquals("c1", user.companies.single().companyId)
        // Reading the account is a GET whose whole query string is action=READ.
        assertEquals("action=READ", ServiceTestServer.request("GET", "/booking/wmAccount.aspx").requestUrl!!.query)
        // Cleared so later tests do not run with this token.
        Settings.authToken = null
    }

    @Test
    fun createReportsAnExistingAccount() {
        // The failure callback receives a Boolean. For this answer it must be true, marking the
        // account as already existing.
        ServiceTestServer.answer("POST", "/booking/wmAccount.aspx", """{"success":false,"message":"Account already exists"}""")
        val alreadyExists = awaitCallback<Boolean> { done ->
            AccountService().create(
                "ann@example.dk", "secret", "f", "Ann", "Berg", LocalDate.of(1990, 3, 7), "dk", "+45", "12345678", "8000",
                { done(false) }, { done(it) }
            )
        }
        assertTrue(alreadyExists)
        // The body must carry the birth date as 19900307 and the nationality as DK, though "dk"
        // was passed in.
        val body = ServiceTestServer.request("POST", "/booking/wmAccount.aspx").body.readUtf8()
        assertTrue(body, body.contains(""""birthDate":"19900307"""") && body.contains(""""nationality":"DK""""))
    }

    @Test
    fun profileListsReachTheMainThread() {
        // getVehicles sends the stored user's id as masterID, so a user with id u1 is saved first.
        UserRepository.shared.save(User.defaultUser().copy(id = "u1"))
        ServiceTestServer.answer(
            "GET", "/booking/wmVehicles.aspx",
            """{"success":true,"Vehicles":[{"vehicleID":"v1","name":"Family car","licensePlate":"AB12345",
               "manufacturer":"VW","model":"Golf","height":"150","length":"420"}]}"""
        )
        // Set inside the callback, to check that the service hands its result back on the main
        // looper.
        var onMainThread = false
        val vehicles = awaitCallback<List<Vehicle>> { done ->
            ProfileService().getVehicles({ onMainThread = Looper.myLooper() == Looper.getMainLooper(); done(it) })
        }
        assertTrue(onMainThread)
        // Height and length arrive as strings and come out as Ints. The Vehicle constructor takes
        // length before height: 420, then 150.
        assertEquals(Vehicle("v1", "Family car", "AB12345", "VW", "Golf", 420, 150), vehicles.single())
        assertEquals("u1", ServiceTestServer.request("GET", "/booking/wmVehicles.aspx").requestUrl!!.queryParameter("masterID"))

        // An order page shorter than `take` is the last one
        ServiceTestServer.answer("GET", "/booking/wmOrders.aspx", """{"success":true,"Tickets":[]}""")
        // getOrders calls back with the list and a flag. With take = 5 and an empty Tickets array,
        // the list is empty and the flag is true.
        val (orders, partiallyLoaded) = awaitCallback<Pair<List<*>, Boolean>> { done ->
            ProfileService().getOrders(false, 5, 0, null, null, { list, partial -> done(list to partial) })
        }
        assertEquals(0, orders.size)
        assertTrue(partiallyLoaded)
        assertEquals("5", ServiceTestServer.request("GET", "/booking/wmOrders.aspx").requestUrl!!.queryParameter("take"))
    }

    @Test
    fun userDataFailsWhenOrdersFailDuringAnEdit() {
        // While a reservation is being edited, every profile path answers with failure, and
        // getUserData has to report failure through its second callback.
        Settings.editingReservationNumber = "41234567"
        for (path in listOf("wmAccount", "wmVehicles", "wmBroBizz", "wmCompans", "wmCreCards", "wmTurkort", "wmOrders")) {
            ServiceTestServer.answer("GET", "/booking/$path.aspx", """{"success":false}""")
        }
        val loaded = awaitCallback<Boolean> { done -> AccountService().getUserData({ done(true) }, { done(false) }) }
        assertEquals(false, loaded)
        // Reset so the editing state does not carry into other tests.
        Settings.editingReservationNumber = null
    }
}
