package dk.telnerex.ui.catering

import android.widget.ImageView
import android.widget.TextView
import dk.telnerex.R
import dk.telnerex.extensions.formatPrice
import dk.telnerex.support.AppDriver.child
import dk.telnerex.support.AppDriver.rows
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.catering.crossSelling.CateringCrossSellProductView
import dk.telnerex.ui.catering.crossSelling.CateringCrossSellingFragment
import dk.telnerex.ui.catering.product.CateringProductFragment
import dk.telnerex.ui.catering.products.CateringProductsFragment
import dk.telnerex.ui.catering.products.CateringProductsFragmentArgs
import dk.telnerex.ui.catering.products.rows.ProductFeaturedViewModel
import dk.telnerex.ui.catering.products.rows.ProductViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The shop's categories and products (their images loaded from the server), a product with its
 * variants and add-ons put in the basket, and the cross-selling offer that follows it.
 */
@RunWith(AppTestRunner::class)
class CateringProductsTest : CateringTestBase() {

    @Test
    fun browseChooseVariantAndAddOnsAndTakeACrossSell() {
        launch()
        selectDeparture(openCateringByPush())
        val products = shown<CateringProductsFragment>()
        val list = products.binding.productsList
        waitFor("the products") { rows(list).any { it is ProductViewModel } }

        // The banner, then each category with its products
        val rows = rows(list)
        assertTrue(rows.first() is ProductFeaturedViewModel)
        assertEquals(listOf("Populære", "Varme drikke", "Kolde drikke", "Kage"), rows.filterIsInstance<HeadlineViewModel>().map { it.text })
        assertEquals(9, rows.count { it is ProductViewModel })

        // Product images come from the server (square, 80 x 80)
        val coffeeRow = rows.indexOfFirst { it is ProductViewModel && it.product.name == "Kaffe" }
        waitFor("the coffee's image") { showsServerImage(rowView(list, coffeeRow).child(R.id.imageView) as ImageView, 80, 80) }

        // Coffee: the first size is chosen at first; take the large one with oat milk, two of them
        tap(rowView(list, coffeeRow))
        val product = shown<CateringProductFragment>()
        assertEquals("Kaffe", product.binding.titleTextView.text.toString())
        tap(rowView(product.binding.variantsList, 1))
        tap(requireNotNull(viewWithText(product.binding.addOnsLayout, "Havremælk")))
        tap(product.binding.quantitySelectorView.child(R.id.plusImageButton))
        waitFor("the price of two large coffees with oat milk") {
            product.binding.totalPriceTextView.text.toString() == (2 * (25.0 + 5.0)).formatPrice()
        }
        tap(product.binding.addToBasketButton)

        // Cross-selling: the cakes that go with coffee; one cinnamon roll
        val crossSelling = shown<CateringCrossSellingFragment>()
        val offers = (0 until crossSelling.binding.productsLinearLayout.childCount)
            .map { crossSelling.binding.productsLinearLayout.getChildAt(it) as CateringCrossSellProductView }
        assertEquals(listOf("Chokoladekage", "Kanelsnegl"), offers.map { (it.child(R.id.titleTextView) as TextView).text.toString() })
        assertFalse(crossSelling.binding.addToBasketButton.isEnabled)
        tap(offers[1].child(R.id.plusImageButton))
        assertTrue(crossSelling.binding.addToBasketButton.isEnabled)
        tap(crossSelling.binding.addToBasketButton)

        // Back on the products: two lines in the basket, 60 + 30
        waitForDestination(R.id.productsFragment)
        val basket = CateringProductsFragmentArgs.fromBundle(products.requireArguments()).context.basket
        waitFor("the basket") { basket.size == 2 }
        assertEquals(listOf("Kaffe", "Kanelsnegl"), basket.map { it.name })
        assertEquals("Stor", basket[0].variant?.name)
        assertEquals(listOf("Havremælk"), basket[0].addOns.map { it.name })
        assertEquals(listOf(2, 1), basket.map { it.quantity })
        assertEquals("2", products.binding.badgeTextView.text.toString())
        assertEquals(90.0.formatPrice(), products.binding.priceTextView.text.toString())
        assertTrue(products.binding.goToSummaryButton.isEnabled)

        // Cocoa has one add-on: one tap on its row adds it once (28 + 5)
        tap(rowView(list, rows(list).indexOfFirst { it is ProductViewModel && it.product.name == "Kakao" }))
        tap(requireNotNull(viewWithText(shown<CateringProductFragment>().binding.addOnsLayout, "Flødeskum")))
        tap(shown<CateringProductFragment>().binding.addToBasketButton)
        waitFor("the cocoa in the basket") { basket.size == 3 }
        assertEquals(listOf("Flødeskum"), basket[2].addOns.map { it.name })
        assertEquals(33.0, basket[2].totalPrice(), 0.0)
    }
}
