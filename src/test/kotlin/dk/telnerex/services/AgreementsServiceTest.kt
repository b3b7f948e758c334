/*
 * Checks the three reads in AgreementsService against canned answers: the stored user's
 * agreements, one agreement's trip history, and a single lookup by card number. The answers send
 * dates as yyyyMMdd, flags as J or N, and counts as strings. The asserts check what each becomes
 * after parsing and which query parameters the service sent.
 */
package dk.telnerex.services

import android.app.Application
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementOrder
import dk.telnerex.model.AgreementType
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementsServiceTest {

    @Before
    fun setUp() = ServiceTestServer.setUp()

    @Test
    fun profileAgreementsAndTheirHistory() {
        // getAgreements sends the stored user's id as masterID, so a user with id u1 is saved
        // first.
        UserRepository.shared.save(User.defaultUser().copy(id = "u1"))
        // The second card has a type the app does not know and is dropped
        ServiceTestServer.answer(
            "GET", "/booking/wmTurkort.aspx",
            """{"success":true,"Turkort":[
                 {"id":"T1","cardType":"041","validUntil":"20301231","remainingTickets":"8","canRefill":"J","customer":"Ann","expireTrips":"2","expireDays":"30"},
                 {"id":"T2","cardType":"999","validUntil":"20301231","remainingTickets":"1","canRefill":"N","customer":""}]}"""
        )
        val agreements = awaitCallback<List<Agreement>> { done -> AgreementsService().getAgreements(done) }
        val agreement = agreements.single()
        assertEquals("T1", agreement.number)
        assertEquals(AgreementType.Standard, agreement.type)
        assertEquals(8, agreement.remainingTrips)
        // The "J" in canRefill becomes true.
        assertTrue(agreement.isRefillAllowed)
        assertEquals(LocalDate.of(2030, 12, 31), agreement.validToDate)
        // T1 carries expireTrips and expireDays, so expiredTrips is set. The single lookup below
        // has neither and gives null.
        assertEquals(2, agreement.expiredTrips!!.expireTrips)
        assertEquals("u1", ServiceTestServer.request("GET", "/booking/wmTurkort.aspx").requestUrl!!.queryParameter("masterID"))

        ServiceTestServer.answer(
            "GET", "/booking/ml220.aspx",
            """{"success":true,"trips":[{"departureDate":"20240501","departureTime":"930","departureFrom":"Aarhus","plateId":"AB12345","used":"J","valid":"J"}]}"""
        )
        // The history request is keyed by the agreement's number, sent as cardnumber.
        val history = awaitCallback<List<AgreementOrder>> { done -> AgreementsService().getAgreementHistory(agreement, done) }
        // Date 20240501 and time "930" combine into 09:30 on that day, and the two J flags become
        // true for used and valid.
        assertEquals(AgreementOrder(LocalDateTime.of(2024, 5, 1, 9, 30), "Aarhus", "AB12345", true, true), history.single())
        assertEquals("T1", ServiceTestServer.request("GET", "/booking/ml220.aspx").requestUrl!!.queryParameter("cardnumber"))
    }

    @Test
    fun singleAgreementLookup() {
        ServiceTestServer.answer(
            "GET", "/booking/ml120.aspx",
            """{"success":true,"cardtype":"081","remainingtrips":"10","refill":"N","validToDate":"20291130","customer":"Firm"}"""
        )
        // The answer holds no card number, so the agreement's number C77 comes from the argument
        // passed in.
        val agreement = awaitCallback<Agreement?> { done -> AgreementsService().getAgreement(null, "C77", done) }!!
        assertEquals("C77", agreement.number)
        // Card type 081 gives Business here, where 041 above gave Standard.
        assertEquals(AgreementType.Business, agreement.type)
        assertNull(agreement.expiredTrips)
        // With null as the first argument, the request still carries an email parameter, left
        // empty.
        assertEquals("", ServiceTestServer.request("GET", "/booking/ml120.aspx").requestUrl!!.queryParameter("email"))

        // A failed lookup gives null
        ServiceTestServer.answer("GET", "/booking/ml120.aspx", """{"success":false,"message":"Unknown card"}""")
        assertNull(awaitCallback<Agreement?> { done -> AgreementsService().getAgreement(null, "C78", done) })
    }
}
