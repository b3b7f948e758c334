package dk.telnerex.ui.catering

import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Settings
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.services.AltaPayPaymentService
import dk.telnerex.support.AppDriver.await
import dk.telnerex.support.AppDriver.navigationTo
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.receipt.CateringReceiptFragment
import dk.telnerex.ui.checkout.payment.AltaPayPaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The order is paid in the payment gateway's window (the stand-in answers unpaid until this test
 * marks the order paid), then patched, placed and fetched, kept on the device with its push tag
 * subscribed, and the receipt is shown.
 */
@RunWith(AppTestRunner::class)
class CateringPaymentTest : CateringTestBase() {

    @Test
    fun paidOrderIsPlacedKeptAndShownOnTheReceipt() {
        Settings.User.allowedPushNotifications = true
        launch()
        // The push user id (set by the push SDK stand-in, or here)
        val pushUser = Settings.oneSignalPlayerId ?: "player-k5".also { Settings.oneSignalPlayerId = it }
        selectDeparture(openCateringByPush())
        val summary = toSummaryWithWater()
        val slot = waitForValue("a chosen time slot") { summary.checkoutContext.selectedTimeSlot }
        fillContactDetailsAndProceed(summary.binding.contactInfoView)

        // The payment window of the gateway opens for the order
        val payment = shown<AltaPayPaymentFragment>()
        val orderId = requireNotNull(CateringCheckoutContextRepository.shared.getCheckoutContext()?.reservationNumber)
        val webView = payment.binding.webView
        waitFor("the payment window") { shadowOf(webView).lastLoadedUrl?.contains("/payment/window/") == true }

        // Nothing is paid yet: the gateway says so
        val answeredPaid = await<Boolean>("the gateway's answer") { done ->
            AltaPayPaymentService().isPaymentCompleted(orderId) { ok, response -> done(ok && response?.isCompleted == true) }
        }
        assertFalse(answeredPaid)

        // The customer pays (here the test tells the gateway), and the window goes on to the receipt URL
        assertTrue(TestServer.markPaid(orderId))
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, navigationTo(Constants.Payment.paymentServiceReceiptUrl(orderId))))

        // Placed, fetched and kept; the receipt shows it
        val receipt = shown<CateringReceiptFragment>()
        assertEquals("cateringReceiptFragment", destinationName())
        val order = waitForValue("the kept order") { CateringOrderRepository.shared.getAll().singleOrNull() }
        assertTrue(order.id, order.id.startsWith("ORD-"))
        // The status as the server reports it: received, the pickup slot hours away
        assertEquals(CateringOrder.OrderStatus.Received, order.status)
        assertEquals(slot.startDateTime, order.startDateTime)
        assertEquals("Karen Jensen", order.name)
        assertEquals(listOf("Vand"), order.products.map { it.name })
        assertTrue(receipt.binding.orderIdTextView.text.toString().endsWith(order.id))
        assertEquals("${slot.startDateTime.toFormat("HH:mm")} - ${slot.endDateTime.toFormat("HH:mm")}", receipt.binding.timeSlotTextView.text.toString())
        assertEquals(20.0.formatPrice(), receipt.binding.priceTextView.text.toString())
        assertEquals(1, Settings.Catering.productPurchasedCount["P7"])
        assertNull(CateringCheckoutContextRepository.shared.getCheckoutContext())
        waitFor("the order's push tag") { server.subscriberTags(pushUser).contains("Catering" to order.id) }

        // Done: back to the catering overview
        tap(receipt.binding.proceedButton)
        waitForDestination(R.id.cateringFragment)
    }
}
