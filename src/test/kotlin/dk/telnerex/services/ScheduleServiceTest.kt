package dk.telnerex.services

import android.app.Application
import dk.telnerex.model.Departure
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Transportation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

/** Departures from the replacement server's timetable (stubs/server), through NetworkManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleServiceTest {

    @Before
    fun setUp() = ServiceTestServer.setUp()

    @Test
    fun departuresOfADay() {
        val date = LocalDate.now().plusDays(1)
        val departures = esbjergFanoeDepartures(date)
        // Esbjerg–Fanø in the server's timetable: 27 a day from 05:00, every 40 minutes, 12 minutes over
        assertEquals(27, departures.size)
        assertEquals(date.atTime(5, 0) to date.atTime(5, 12), departures[0].departureTime to departures[0].arrivalTime)
        assertTrue(departures.all { it.from == Place.Esbjerg && it.route.routeGroup() == RouteGroup.EsbjergFanoe && it.prices.isNotEmpty() })
        val query = ServiceTestServer.request("GET", "/booking/ml20.aspx").requestUrl!!
        assertEquals("2", query.queryParameter("adults"))
        assertEquals("3", query.queryParameter("passengers"))
    }
}

/** The departures from Esbjerg on `date` for two adults and a child on foot. */
fun esbjergFanoeDepartures(date: LocalDate): List<Departure> = awaitCallback<List<Departure>?> { done ->
    ScheduleService().departures(RouteGroup.EsbjergFanoe, Place.Esbjerg, date, Passengers(2, 1, 0), Transportation.WalkingT08, completion = done)
}!!
