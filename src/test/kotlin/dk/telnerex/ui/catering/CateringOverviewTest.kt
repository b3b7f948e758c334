package dk.telnerex.ui.catering

import android.app.Application
import android.view.View
import dk.telnerex.R
import dk.telnerex.model.Settings
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.orderHistory.CateringOrderHistoryFragment
import dk.telnerex.ui.catering.overview.rows.CateringDayHeadlineViewModel
import dk.telnerex.ui.catering.overview.rows.CateringDepartureViewModel
import dk.telnerex.ui.catering.overview.rows.CateringHistoryViewModel
import dk.telnerex.ui.catering.overview.rows.TopHeaderViewModel
import dk.telnerex.ui.catering.rows.CateringOrderViewHolder
import dk.telnerex.ui.catering.rows.CateringOrderViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import splitties.init.appCtx
import java.time.Duration

/**
 * The catering overview, opened by a tap on a push with the tag Catering, lists the route
 * group's departures from today, the active orders with their status as polled from the server,
 * and the link to the order history.
 */
@RunWith(AppTestRunner::class)
class CateringOverviewTest : CateringTestBase() {

    @Test
    fun overviewShowsDeparturesAndPolledActiveOrders() {
        val dep = serverDeparture(Duration.ofHours(3))
        val shop = shopsOf(dep).first()
        val (number, context) = placeOrderAtServer(dep, shop, timeSlotsOf(shop, dep).first())
        keptOrder(number, context)

        // The push is tapped while the app is closed: the app starts on the overview
        Navigator.showCateringAfterPush(null, appCtx)
        controller = AppDriver.launch(shadowOf(appCtx as Application).nextStartedActivity)
        val overview = overviewWithDepartures()
        assertEquals("cateringFragment", destinationName())
        val list = overview.binding.departuresList

        // The order's status as the server reports it
        waitFor("the order's status from the server") {
            rows(list).filterIsInstance<CateringOrderViewModel>().singleOrNull()?.order?.status == CateringOrder.OrderStatus.Received
        }
        // The departures of the route group, from Jutland, from today on, grouped by day
        val rows = rows(list)
        assertTrue(rows.first() is TopHeaderViewModel)
        assertTrue(rows.last() is LoadingViewModel)
        val days = rows.filterIsInstance<CateringDayHeadlineViewModel>().map { it.date }
        assertTrue("days $days", days.isNotEmpty() && days.none { it.isBefore(LocalDate.now()) })
        // From the Jutland side (Aarhus or Ebeltoft) to Odden on Zealand
        val departures = rows.filterIsInstance<CateringDepartureViewModel>()
        assertTrue(departures.all { it.departure.arrivalHarborName == "Odden" })
        assertTrue(departures.all { it.departure.departureHarborName in setOf("Aarhus", "Ebeltoft") })

        // The active order comes first with its status, then the history link
        val orderRow = rows.indexOfFirst { it is CateringOrderViewModel }
        assertTrue(rows[orderRow + 1] is CateringHistoryViewModel)
        val received = CateringOrderViewHolder.statusText(CateringOrderRepository.shared.get(number)!!).toString().trim()
        assertTrue(textsIn(rowView(list, orderRow)).contains(received))
        // The order's departure carries the status too
        val orderedDeparture = rows.indexOfFirst { it is CateringDepartureViewModel && it.departure.timetableId == dep.fid.toString() }
        assertTrue(orderedDeparture > orderRow)
        assertTrue(textsIn(rowView(list, orderedDeparture)).contains(received))

        // The status is polled while the overview is in front and follows the time to the pickup
        // slot: coming back to it asks the server again, which still has the order received (its
        // slot is hours away), in place of a stale status on the device
        CateringOrderRepository.shared.addOrUpdate(CateringOrderRepository.shared.get(number)!!.apply { status = CateringOrder.OrderStatus.Processing })
        controller.pause()
        controller.resume()
        waitFor("the polled status Received") {
            CateringOrderRepository.shared.get(number)?.status == CateringOrder.OrderStatus.Received &&
                rows(list).filterIsInstance<CateringOrderViewModel>().single().order.status == CateringOrder.OrderStatus.Received
        }
        assertTrue(textsIn(rowView(list, orderRow)).contains(received))

        // The history link
        val historyRow = rows(list).indexOfFirst { it is CateringHistoryViewModel }
        tap(rowView(list, historyRow).child(R.id.historyButton))
        shown<CateringOrderHistoryFragment>()
        assertEquals("orderHistoryFragment", destinationName())
    }

    /** The onboarding, still shown after a visit to the order history, closes on its button. */
    @Test
    fun onboardingClosesAfterComingBack() {
        Settings.Catering.hasCompletedOnboarding = false
        launch()
        val overview = openCateringByPush()
        val onboarding = overview.binding.onboardingView
        assertEquals(View.VISIBLE, onboarding.visibility)

        nav.navigate(R.id.orderHistoryFragment)
        settle()
        nav.popBackStack()
        settle()
        assertTrue(onboarding.isAttachedToWindow)
        tap(onboarding.child(R.id.proceedButton))
        assertEquals(View.GONE, onboarding.visibility)
        assertTrue(Settings.Catering.hasCompletedOnboarding)
    }
}
