package dk.telnerex.ui.catering

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.telnerex.R
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.services.CateringService
import dk.telnerex.support.AppDriver.await
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragment
import dk.telnerex.ui.catering.orderHistory.CateringOrderHistoryFragment
import dk.telnerex.ui.catering.orderHistory.rows.FilterViewModel
import dk.telnerex.ui.catering.orderHistoryFilter.CateringOrderHistoryFilterFragment
import dk.telnerex.ui.catering.rows.CateringOrderViewModel
import dk.telnerex.ui.shared.fragments.DatePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import stubserver.Dep
import stubserver.Timetable
import java.time.Duration

/**
 * The order history with its date filter, an order's details, and cancelling: allowed while the
 * order's cancel window is open (the server cancels it), not offered once it has closed.
 */
@RunWith(AppTestRunner::class)
class CateringOrderHistoryTest : CateringTestBase() {

    @Test
    fun historyFilterDetailsAndCancel() {
        // An order for a departure hours ahead, placed and paid
        val dep = serverDeparture(Duration.ofHours(3))
        val shop = shopsOf(dep).first()
        val (upcoming, context) = placeOrderAtServer(dep, shop, timeSlotsOf(shop, dep).first())
        keptOrder(upcoming, context)
        // An order kept from a trip three days ago
        val pastDay = LocalDate.now().minusDays(3)
        val pastDep = serverDepartureOn(pastDay)
        val pastStart = pastDep.time.plusMinutes(10).bp()
        keptOrder("ORD-EARLIER", context, pastStart, pastStart.plusMinutes(10), cateringDeparture(pastDep))

        launch()
        nav.navigate(R.id.orderHistoryFragment)
        val history = shown<CateringOrderHistoryFragment>()
        val list = history.binding.ordersList
        fun listedOrders() = rows(list).filterIsInstance<CateringOrderViewModel>().map { it.order.id }
        waitFor("the orders") { listedOrders().size == 2 }
        // The current order first, then the earlier one; the filter starts at the earliest day
        assertEquals(listOf(upcoming, "ORD-EARLIER"), listedOrders())
        assertEquals(pastDay, (rows(list).first() as FilterViewModel).earliestDate)

        // Filter: from the earliest day (the default) to that same day
        tap(rowView(list, 0).child(R.id.filterButton))
        val filter = shown<CateringOrderHistoryFilterFragment>()
        tap(filter.binding.toDateButton)
        pickDay(shown(), pastDay)
        waitForDestination(R.id.cateringOrderHistoryFilterFragment)
        tap(filter.binding.showResultsButton)
        waitFor("the filtered list") { listedOrders() == listOf("ORD-EARLIER") }

        // Closing the filter shows all orders again
        tap(rowView(list, 0).child(R.id.filterButton))
        tap(shown<CateringOrderHistoryFilterFragment>().binding.closeButton)
        waitFor("the whole list") { listedOrders().size == 2 }

        // The earlier order: its cancel window has closed, so cancelling is not offered
        tap(rowView(list, rows(list).indexOfFirst { it is CateringOrderViewModel && it.order.id == "ORD-EARLIER" }))
        val earlier = shown<CateringOrderDetailsFragment>()
        assertTrue(earlier.binding.orderIdTextView.text.toString().endsWith("ORD-EARLIER"))
        assertEquals(View.GONE, earlier.binding.cancelButton.visibility)
        nav.popBackStack()
        shown<CateringOrderHistoryFragment>()

        // The upcoming order, received by the kitchen and hours away: cancelled
        waitFor("the polled status") { CateringOrderRepository.shared.get(upcoming)?.status == CateringOrder.OrderStatus.Received }
        tap(rowView(list, rows(list).indexOfFirst { it is CateringOrderViewModel && it.order.id == upcoming }))
        val details = shown<CateringOrderDetailsFragment>()
        assertEquals(View.VISIBLE, details.binding.cancelButton.visibility)
        assertEquals("Karen Jensen", details.binding.nameTextView.text.toString())
        tap(details.binding.cancelButton)
        pressAlertButton(alertWith(activity.getString(R.string.cateringOrderDetails_cancelDialog_title)))
        pressAlertButton(alertWith(activity.getString(R.string.cateringOrderDetails_cancelSuccessDialog_description)))
        waitForDestination(R.id.orderHistoryFragment)
        waitFor("the cancelled order gone") { listedOrders() == listOf("ORD-EARLIER") }
        assertNull(CateringOrderRepository.shared.get(upcoming))
        val atServer = await<CateringOrder?>("the order at the server") { done ->
            CateringService().getOrder(upcoming, { done(it) }, { done(null) })
        }
        assertEquals(CateringOrder.OrderStatus.Cancelled, atServer?.status)
    }

    private fun serverDepartureOn(day: LocalDate): Dep {
        val route = Timetable.group(RouteGroup.JutlandZealand.id)!!.routes.first()
        return Timetable.departures(route, true, java.time.LocalDate.ofEpochDay(day.toEpochDay())).first()
    }

    /**
     * Taps the day in the date picker's calendar. The picker opens at the month of its selected day
     * (today here), so an earlier month is reached with the previous-month button first. A day that
     * is already selected takes a second tap to confirm.
     */
    private fun pickDay(picker: DatePickerFragment, day: LocalDate) {
        val calendar = picker.binding.calendarView
        if (YearMonth.from(day) != YearMonth.now()) tap(picker.binding.previousButton)
        fun cell(): View {
            val matches = mutableListOf<View>()
            fun collect(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.id == R.id.calendarDayText && v.text.toString() == day.dayOfMonth.toString()) matches += v
                if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            collect(calendar)
            // Days of the month before come first in the grid and days of the month after last
            return if (day.dayOfMonth <= 15) matches.first() else matches.last()
        }
        tap(cell())
        if (nav.currentDestination?.id == R.id.datePickerFragment) tap(cell())
        assertFalse(nav.currentDestination?.id == R.id.datePickerFragment)
    }
}
