package dk.telnerex.ui.catering

import android.view.View
import dk.telnerex.R
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragment
import dk.telnerex.ui.catering.orderDetails.CateringOrderDetailsFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDateTime
import stubserver.Timetable
import java.time.Duration

/**
 * The rules the catering jobs rest on: what a basket costs with variants and add-ons, until when
 * an order may be cancelled, and which time slot an order may be made for.
 */
@RunWith(AppTestRunner::class)
class CateringRulesTest : CateringTestBase() {

    @Test
    fun basketTotalsCountVariantsAddOnsAndQuantities() {
        val dep = serverDeparture(Duration.ofHours(2))
        val shop = shopsOf(dep).first()
        val coffee = shop.categories.flatMap { it.products }.first { it.name == "Kaffe" }
        val (small, large) = coffee.variants.map { CateringBasketItem.Variant(it.id, it.name) }
        val (milk, oatMilk) = coffee.addOns.single().selections.map { CateringBasketItem.AddOn(it.id, it.itemNo, it.name, it.price) }

        // Add-ons are paid for each item: (25 + 0 + 5) x 2
        val largeWithMilks = CateringBasketItem(coffee, 2, large, mutableListOf(milk, oatMilk))
        assertEquals(30.0, largeWithMilks.singleItemPrice(), 0.0)
        assertEquals(60.0, largeWithMilks.totalPrice(), 0.0)

        val context = CateringCheckoutContext(cateringDeparture(dep), shop)
        assertEquals(0.0, context.totalPrice(), 0.0)
        context.addToBasket(largeWithMilks)
        // The same coffee with the same choices joins its line; another size is a line of its own
        context.addToBasket(CateringBasketItem(coffee, 1, large, mutableListOf(milk, oatMilk)))
        context.addToBasket(CateringBasketItem(coffee, 1, small))
        // The same size with other add-ons is another line too
        context.addToBasket(CateringBasketItem(coffee, 1, large, mutableListOf(oatMilk)))
        // A cross-sold cake comes without variant or add-ons
        context.addToBasket(CateringBasketItem(coffee.crossSellings.first { it.name == "Kanelsnegl" }, 2))
        assertEquals(listOf(3, 1, 1, 2), context.basket.map { it.quantity })
        assertEquals(3 * 30.0 + 25.0 + 30.0 + 2 * 30.0, context.totalPrice(), 0.0)

        // A line's quantity and a removed line change the total
        context.basket[1].updateQuantity(4)
        context.removeFromBasket(CateringBasketItem(coffee, 9, large, mutableListOf(oatMilk)))
        assertEquals(3 * 30.0 + 4 * 25.0 + 2 * 30.0, context.totalPrice(), 0.0)

        // A placed order costs what its basket cost
        val order = CateringOrder("ORD-1", LocalDateTime.now(), LocalDateTime.now().plusMinutes(10), context.departure,
            CateringOrder.OrderStatus.Received, context.basket, "", "", "", "", "")
        assertEquals(context.totalPrice(), order.totalPrice(), 0.0)
    }

    @Test
    fun anOrderMayBeCancelledUntilAnHourBeforeItIsServed() {
        val dep = serverDeparture(Duration.ofHours(5))
        val shop = shopsOf(dep).first()
        val context = CateringCheckoutContext(cateringDeparture(dep), shop).apply {
            addToBasket(CateringBasketItem(shop.categories.flatMap { it.products }.first { it.name == "Vand" }, 1))
        }
        fun order(id: String, servedIn: Duration, status: CateringOrder.OrderStatus = CateringOrder.OrderStatus.Received) =
            CateringOrder(id, LocalDateTime.now().plusSeconds(servedIn.seconds), LocalDateTime.now().plusSeconds(servedIn.seconds + 600),
                context.departure, status, context.basket, "Karen Jensen", "karen@example.dk", "22334455", "", "")

        launch()
        fun cancelOffered(order: CateringOrder): Boolean {
            nav.navigate(R.id.cateringOrderDetailsFragment, CateringOrderDetailsFragmentArgs(order).toBundle())
            val details = shown<CateringOrderDetailsFragment>()
            val offered = details.binding.cancelButton.visibility == View.VISIBLE
            nav.popBackStack()
            settle()
            return offered
        }
        assertTrue(cancelOffered(order("ORD-3H", Duration.ofHours(3))))
        assertTrue(cancelOffered(order("ORD-62M", Duration.ofMinutes(62))))
        assertFalse(cancelOffered(order("ORD-58M", Duration.ofMinutes(58))))
        assertFalse(cancelOffered(order("ORD-PAST", Duration.ofHours(-2))))
        // Once the kitchen has started on it, it cannot be cancelled either
        assertFalse(cancelOffered(order("ORD-STARTED", Duration.ofHours(3), CateringOrder.OrderStatus.Processing)))
    }

    @Test
    fun theNearestTimeSlotIsTheFirstNotStarted() {
        val now = LocalDateTime.now()
        fun slot(id: Int, startsIn: Long) = CateringTimeSlot(id, "S", 0, false, now.plusMinutes(startsIn), now.plusMinutes(startsIn + 10))
        assertNull(CateringTimeSlot.getNearestFutureTimeSlot(emptyList()))
        assertEquals(3, CateringTimeSlot.getNearestFutureTimeSlot(listOf(slot(1, -20), slot(2, 40), slot(3, 20)))!!.id)
        // When all have started, the first is taken
        assertEquals(1, CateringTimeSlot.getNearestFutureTimeSlot(listOf(slot(1, -20), slot(2, -10)))!!.id)
    }

    @Test
    fun aTimeSlotBookedUpMeanwhileIsRefusedAndAnotherOffered() {
        launch()
        selectDeparture(openCateringByPush())
        val summary = toSummaryWithWater()
        val chosen = waitForValue("a chosen time slot") { summary.checkoutContext.selectedTimeSlot }
        val dep = Timetable.dep(summary.checkoutContext.departure.timetableId.toInt())!!
        val slots = timeSlotsOf(summary.checkoutContext.shop, dep)
        assertEquals(slots.first().id, chosen.id)

        // Other passengers fill the chosen slot of the shop meanwhile (six orders fill a café slot)
        var others = 0
        while (timeSlotsOf(summary.checkoutContext.shop, dep).any { it.id == chosen.id }) {
            check(others++ < 6) { "The slot takes more than six orders" }
            placeOrderAtServer(dep, summary.checkoutContext.shop, chosen, "Passenger $others")
        }

        // Going on: the slot is checked again, refused, and the slots still open are offered
        fillContactDetailsAndProceed(summary.binding.contactInfoView)
        pressAlertButton(alertWith(activity.getString(R.string.cateringSummary_expiredTimeSlotDialog_description)))
        assertEquals("cateringSummaryFragment", destinationName())
        assertNull(CateringCheckoutContextRepository.shared.getCheckoutContext())
        waitFor("the open slots offered") { rows(summary.binding.timeSlotList).size == slots.size - 1 }
        assertEquals(slots[1].id, summary.checkoutContext.selectedTimeSlot!!.id)

        // With an open slot the order is made
        tap(summary.binding.contactInfoView.child(R.id.proceedButton))
        waitFor("payment") { destinationName() == "paymentOverviewFragment" || destinationName() == "altapayPaymentFragment" }
        assertEquals(slots[1].id, CateringCheckoutContextRepository.shared.getCheckoutContext()!!.selectedTimeSlot!!.id)
    }
}
