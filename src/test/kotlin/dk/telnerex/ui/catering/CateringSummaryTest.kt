package dk.telnerex.ui.catering

import android.view.View
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.field
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.summary.views.CateringSummaryProductView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.Timetable

/**
 * The summary shows the basket, offers the shop's time slots, takes the contact details (checked
 * before going on) and the notification method, and creates the order at the server before payment.
 */
@RunWith(AppTestRunner::class)
class CateringSummaryTest : CateringTestBase() {

    @Test
    fun basketTimeSlotContactDetailsAndOrderCreated() {
        launch()
        // From Aarhus: its 70-minute crossing has several time slots (Ebeltoft's 50 minutes have two)
        selectDeparture(openCateringByPush(), from = "Aarhus")
        val summary = toSummaryWithWater()

        // The basket: one water; a second one from the summary doubles the total
        val lines = (0 until summary.binding.productsList.childCount).map { summary.binding.productsList.getChildAt(it) as CateringSummaryProductView }
        assertEquals(1, lines.size)
        assertTrue(textsIn(lines[0]).contains("Vand"))
        assertEquals(20.0.formatPrice(), summary.binding.priceTextView.text.toString())
        tap(lines[0].child(R.id.plusImageButton))
        waitFor("the total of two waters") { summary.binding.priceTextView.text.toString() == 40.0.formatPrice() }
        assertEquals(2, summary.checkoutContext.basket.single().quantity)

        // The time slots of the shop; the first is chosen, then another one
        val slots = timeSlotsOf(summary.checkoutContext.shop, Timetable.dep(summary.checkoutContext.departure.timetableId.toInt())!!)
        waitFor("the time slots") { rows(summary.binding.timeSlotList).size == slots.size && summary.checkoutContext.selectedTimeSlot != null }
        assertEquals(slots.first().id, summary.checkoutContext.selectedTimeSlot!!.id)
        // The slots are pages: a swipe brings the next one to the middle
        summary.binding.timeSlotList.smoothScrollToPosition(1)
        waitFor("the second time slot chosen") { summary.checkoutContext.selectedTimeSlot?.id == slots[1].id }

        // Contact details: a wrong e-mail address holds the order back
        val contact = summary.binding.contactInfoView
        contact.field(R.id.nameEditText).setText("Karen Jensen")
        contact.field(R.id.emailEditText).setText("karen@")
        contact.field(R.id.phoneNumberCodeEditText).setText("+45")
        contact.field(R.id.phoneNumberEditText).setText("22334455")
        tap(contact.child(R.id.termsCheckboxButton))
        assertEquals(View.VISIBLE, contact.child(R.id.validationErrorTextView).visibility)
        assertFalse(contact.child(R.id.proceedButton).isEnabled)
        contact.field(R.id.emailEditText).setText("karen@example.dk")
        assertTrue(contact.child(R.id.proceedButton).isEnabled)

        // Notification by push instead of SMS, allowed when asked
        tap(contact.child(R.id.pushImageButton))
        pressAlertButton(alertWith(activity.getString(R.string.cateringSummary_push_dialog_title)))
        assertTrue(Settings.User.allowedPushNotifications)
        assertTrue(contact.child(R.id.pushImageButton).isSelected)

        // The order is created at the server and payment comes next
        tap(contact.child(R.id.proceedButton))
        waitFor("payment") { destinationName() == "paymentOverviewFragment" || destinationName() == "altapayPaymentFragment" }
        val saved = requireNotNull(CateringCheckoutContextRepository.shared.getCheckoutContext())
        assertNotNull(saved.reservationNumber)
        assertEquals("Karen Jensen", saved.name)
        assertEquals("karen@example.dk", saved.email)
        assertEquals("0045", saved.phoneNumberCode)
        assertEquals(CateringCheckoutContext.NotificationType.Push, saved.notificationType)
        assertEquals(slots[1].id, saved.selectedTimeSlot!!.id)
        // The empty profile took the details
        assertEquals("Karen Jensen", UserRepository.shared.user.firstName)
        assertEquals("22334455", UserRepository.shared.user.phoneNumber)
    }
}
