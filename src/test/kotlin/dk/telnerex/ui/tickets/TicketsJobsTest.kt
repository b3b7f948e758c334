/*
 * Runs the ticket flows through MainActivity's tickets tab under Robolectric, with bookings made
 * on the stub server through the base class's helpers. Bookings are created with serverBooking and
 * stored on the device with keep(fetch(...)). They can then be changed at the server with
 * moveAtServer, so the list must show the server's newer times. The screen is read through rows,
 * ticketRows and rowView. The detail tests read each tab's barcode back from the drawn bitmap with
 * the ZXing Code 128 reader.
 */
package dk.telnerex.ui.tickets

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.common.BitArray
import com.google.zxing.oned.Code128Reader
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.model.DepartureDirection
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.textsIn
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.tickets.details.TicketDetailsDialogFragment
import dk.telnerex.ui.tickets.rows.AddExistingTicketViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDate

/**
 * The tickets jobs, each run from MainActivity's tickets tab against the
 * replacement server.
 */
@RunWith(AppTestRunner::class)
class TicketsJobsTest : TicketsTestBase() {

    /**
     * The round trip gives two rows and the one-way trip one, which is where the count of three
     * rows and the badge of 3 come from.
     */
    @Test
    fun activeTicketsAreRefreshedFromTheServerOnOpeningAndOnPull() {
        val day = LocalDate.now().plusDays(3)
        val roundTrip = serverBooking(bus, day, slot = 1, returnOn = day)
        val oneWay = serverBooking(bus, day.plusDays(1), slot = 0)
        keep(fetch(roundTrip), fetch(oneWay))
        // Changed elsewhere after the device stored it
        moveAtServer(oneWay, bus, day.plusDays(1), slot = 2)

        openTickets()
        assertEquals(listOf(roundTrip, roundTrip, oneWay), ticketRows().map { it.reservationNumber })
        assertEquals(timeOf(bus, day.plusDays(1), 2), ticketRows().last().departureTime)
        // Adapter position 2 holds the first ticket row here, and it must show that ticket's
        // departure time.
        assertTrue(textsIn(rowView(2)).contains(ticketRows().first().departureTime))
        assertEquals(3, badge())

        moveAtServer(roundTrip, bus, day, slot = 3)
        pullToRefresh()
        // A round trip has two rows with the same number, so the outward one is picked by its
        // direction.
        val outward = ticketRows().single { it.reservationNumber == roundTrip && it.ticket.direction == DepartureDirection.Departing }
        assertEquals(timeOf(bus, day, 3), outward.departureTime)
    }

    @Test
    fun historyOfASignedInAccountComesFiveAPage() {
        val masterId = signedInAccount()
        // Newest first, as the history lists them; the second a round trip, so the account has 8 tickets
        val past = (1L..7L).map { ago -> LocalDate.now().minusDays(ago).let { serverBooking(bus, it, returnOn = it.takeIf { ago == 2L }, masterId = masterId) } }
        // The server's tickets in the history's order, in pages of five (the app orders the tickets within a page)
        val pages = synchronized(server.store) { past.flatMap { n -> server.store.bookings.getValue(n).legs.indices.map { n to (it == 1) } } }
            .chunked(5).map { it.toSet() }
        openTickets()

        // Every list seen holds whole pages, in order; the loading row at the end fetches the next page
        fun seen() = ticketRows().map { it.reservationNumber to (it.ticket.direction == DepartureDirection.Returning) }
        AppDriver.click(rowView(0).findViewById<View>(R.id.historyButton)!!)
        waitFor("all pages") {
            val shown = seen()
            // (shown.size + 4) / 5 rounds up, so 5 rows expect one page and 8 rows expect two. Six
            // rows would expect two whole pages but hold only one plus a part, and fail.
            assertEquals(shown.toString(), pages.take((shown.size + 4) / 5), shown.chunked(5).map { it.toSet() })
            // Laying out the loading row's view is what asks for the next page; the result is
            // unused.
            rows().indexOfFirst { it is LoadingViewModel }.takeIf { it >= 0 && shown.isNotEmpty() }?.let { rowView(it) }
            // The wait ends once no loading row is left, meaning the last page has arrived.
            rows().none { it is LoadingViewModel }
        }
        // All 8 tickets appear, none of them twice.
        assertEquals(pages.sumOf { it.size }, seen().toSet().size)
        assertEquals(pages, seen().chunked(5).map { it.toSet() })
        assertTrue(ticketRows().all { it.isHistory })
    }

    @Test
    fun anExistingTicketIsAddedByReservationNumberAndPhone() {
        val masterId = signedInAccount()
        val number = serverBooking(bus, LocalDate.now().plusDays(4))
        openTickets()
        // Every rejected add must answer with this same title and message.
        val failed = text(R.string.tickets_addTicketFailedTitle) to text(R.string.tickets_addTicketFailedDescription)

        // An empty reservation, an empty phone number and an unknown reservation number are each
        // rejected, and nothing is added.
        assertEquals(failed, add("", phone))
        assertEquals(failed, add(number, ""))
        assertEquals(failed, add("49999999", phone))
        assertEquals(emptyList<String>(), ticketRows().map { it.reservationNumber })

        assertEquals(text(R.string.tickets_addTicketSuccessTitle) to text(R.string.tickets_addTicketSuccessDescription), add(number, phone))
        assertEquals(listOf(number), ticketRows().map { it.reservationNumber })
        // A successful add also records the order on the signed-in account at the server.
        assertTrue(synchronized(server.store) { number in server.store.accounts.profile(masterId, null).orders })
    }

    @Test
    fun ticketDetailsShowTheTripTheBarcodeAndTheCateringAndLoungeTabs() {
        val number = serverBooking(ferry, LocalDate.now().plusDays(5), adults = 2, children = 1,
            extras = mapOf("964" to 1, "CRET08V" to 2, "68" to 2))
        // The departing leg supplies the times and places the ticket tab must show.
        val ticket = fetch(number).departingTicket
        keep(fetch(number))
        openTickets()

        AppDriver.tap(rowView(2).findViewById<View>(R.id.departureTimeTextView)!!)
        assertEquals("ticketDetailsDialogFragment", AppDriver.currentDestinationName(activity))
        val details = AppDriver.currentFragment(activity) as TicketDetailsDialogFragment
        val tabs = details.binding.tabLayout
        // The tabs are catering, ticket and lounge in that order, and the details open on the
        // middle one.
        assertEquals(
            listOf(R.string.ticketDetails_catering_title, R.string.ticketDetails_ticket_title, R.string.ticketDetails_lounge_title).map(::text),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
        assertEquals(1, details.binding.viewPager.currentItem)

        // The ticket page must show both times, both places, and the passenger counts and extra
        // listed below.
        val page = page(details, 1)
        val texts = textsIn(page)
        listOf(
            ticket.departureTime.toLocalTime().toString(), ticket.arrivalTime.toLocalTime().toString(),
            text(ticket.startLocation.description()), text(ticket.to().description()),
            "2x", "1x", text(R.string.bicycleOrBabyWagon_bicycle) // adults, children, the bicycle
        ).forEach { assertTrue("$it in $texts", texts.any { t -> t.contains(it) }) }
        // The total is what the booking cost at the server, extras included
        val total = synchronized(server.store) { server.store.bookings.getValue(number).total }
        // The total is matched in the app's price format after the currency text.
        assertTrue("$total in $texts", texts.contains("${text(R.string.currency)} ${total.formatPrice()}"))
        // The ticket tab's barcode is "00" followed by the reservation number.
        assertEquals("00$number", barcodeOf(page))

        AppDriver.click(details.binding.tabLeftTextView)
        // The headline is matched up to its first format placeholder, since the rest is filled in
        // at runtime.
        assertTrue(textsIn(page(details, 0)).any { it.startsWith(text(R.string.ticketDetails_catering_body_headline).substringBefore("%")) })
        // The catering barcode is "C", the number and "1"; the lounge barcode at 641 uses "L" the
        // same way.
        assertEquals("C${number}1", barcodeOf(page(details, 0)))
        // A tap on the barcode lifts it out of its tab, over the dimmed details
        val cateringBarcode = page(details, 0).findViewById<View>(R.id.barcodeLayout)!!
        AppDriver.click(cateringBarcode)
        // Once lifted, the barcode view is re-parented into the animation view.
        assertEquals(details.binding.animationView, cateringBarcode.parent)
        details.binding.viewPager.currentItem = 2
        AppDriver.settle()
        assertEquals("L${number}1", barcodeOf(page(details, 2)))
    }

    @Test
    fun aBarcodeTappedAgainWhileItSettlesBackIsLiftedAgain() {
        val number = serverBooking(ferry, LocalDate.now().plusDays(5), adults = 1)
        keep(fetch(number))
        openTickets()
        AppDriver.tap(rowView(2).findViewById<View>(R.id.departureTimeTextView)!!)
        val details = AppDriver.currentFragment(activity) as TicketDetailsDialogFragment
        val barcode = page(details, details.binding.viewPager.currentItem).findViewById<View>(R.id.barcodeLayout)!!

        // Lifted, then tapped to settle back, and tapped again before it is back in its tab
        AppDriver.click(barcode)
        // Tapping the dimmed overlay starts the barcode's way back into its tab.
        details.binding.dimmedOverlayView.performClick()
        barcode.performClick()
        AppDriver.settle()
        // The second tap wins: after settling, the barcode is still in the animation view.
        assertEquals(details.binding.animationView, barcode.parent)
    }

    // region Helpers

    /** Types the numbers into the add-ticket row, taps add and reads the alert that answers. */
    private fun add(reservation: String, phone: String): Pair<String, String> {
        // The add form is a row of its own, found by its view model.
        val row = rowView(rows().indexOfFirst { it is AddExistingTicketViewModel })
        row.findViewById<EditText>(R.id.reservationNumberEditText)!!.setText(reservation)
        row.findViewById<EditText>(R.id.phoneNumberEditText)!!.setText(phone)
        AppDriver.click(row.findViewById<View>(R.id.addTicketButton)!!)
        // The alert is awaited because the answer comes from the server.
        waitFor("the answer") { AppDriver.shownDialogs().isNotEmpty() }
        // Returns the alert's title and message and closes it.
        return readAndCloseAlert()
    }

    /** The tab page at the position, laid out. */
    private fun page(details: TicketDetailsDialogFragment, position: Int): View {
        // A ViewPager2's first child is its internal RecyclerView, which is where the laid-out
        // page is found.
        val pages = details.binding.viewPager.getChildAt(0) as RecyclerView
        // Jumps without animation, and the settle lets the page be bound. requireNotNull fails if
        // it still is not.
        details.binding.viewPager.setCurrentItem(position, false)
        AppDriver.settle()
        return requireNotNull(pages.findViewHolderForAdapterPosition(position)) { "Tab $position is not laid out" }.itemView
    }

    /** Reads the Code 128 barcode drawn in the page's barcode image. */
    private fun barcodeOf(page: View): String {
        // The barcode must be drawn as a BitmapDrawable.
        val bitmap: Bitmap = (page.findViewById<ImageView>(R.id.barcodeImageView)!!.drawable as BitmapDrawable).bitmap
        // A single row through the middle is enough to read a one-dimensional barcode.
        val y = bitmap.height / 2
        val pixels = IntArray(bitmap.width).also { bitmap.getPixels(it, 0, bitmap.width, 0, y, bitmap.width, 1) }
        // Only pure black pixels count as bars; every other colour is read as space.
        val row = BitArray(bitmap.width).apply { pixels.forEachIndexed { x, c -> if (c == Color.BLACK) set(x) } }
        // decodeRow throws if the row holds no readable Code 128 symbol, which fails the test.
        return Code128Reader().decodeRow(y, row, null).text
    }

    // endregion
}
