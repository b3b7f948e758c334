package dk.telnerex.ui.catering

import dk.telnerex.R
import dk.telnerex.model.RouteGroup
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.overview.CateringOverviewFragment
import dk.telnerex.ui.catering.products.CateringProductsFragment
import dk.telnerex.ui.catering.products.CateringProductsFragmentArgs
import dk.telnerex.ui.catering.shopSelector.CateringShopSelectorFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.Timetable

/**
 * Choosing a departure on the overview fetches the shops and menus of that departure and goes
 * straight on to the products of its first shop; a departure with no shop aboard is refused with an
 * alert and the app goes back.
 */
@RunWith(AppTestRunner::class)
class CateringShopSelectorTest : CateringTestBase() {

    @Test
    fun departureLeadsToItsShopOrIsRefused() {
        launch()
        nav.navigate(R.id.cateringFragment)
        val overview = overviewWithDepartures()

        val departure = selectDeparture(overview)
        val products = shown<CateringProductsFragment>()
        assertEquals("productsFragment", destinationName())
        val shops = shopsOf(Timetable.dep(departure.timetableId.toInt())!!)
        assertEquals(listOf("Café", "Kiosk"), shops.map { it.name })
        val productsContext = CateringProductsFragmentArgs.fromBundle(products.requireArguments()).context
        assertEquals(departure, productsContext.departure)
        assertEquals(shops.first().id, productsContext.shop.id)
        assertEquals("Dæk 7", productsContext.shop.location)

        // Back leads past the selector, which only forwarded, to the overview
        activity.onBackPressed()
        waitForDestination(R.id.cateringFragment)
        shown<CateringOverviewFragment>()

        // A departure with no shop aboard (a bus of another route group) is refused
        val bus = Timetable.departures(Timetable.group(RouteGroup.AarhusHolstebro.id)!!.routes.first(), true,
            java.time.LocalDate.now().plusDays(1)).first()
        nav.navigate(R.id.cateringShopSelectorFragment, CateringShopSelectorFragmentArgs(cateringDeparture(bus)).toBundle())
        pressAlertButton(alertWith(activity.getString(R.string.cateringShopSelector_dialog_description)))
        waitForDestination(R.id.cateringFragment)
    }
}
