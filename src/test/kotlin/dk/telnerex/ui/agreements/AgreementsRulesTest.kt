package dk.telnerex.ui.agreements

import android.text.SpannableString
import dk.telnerex.model.Agreement
import dk.telnerex.model.AgreementType
import dk.telnerex.model.constants.Constants
import dk.telnerex.services.AgreementsService
import dk.telnerex.support.AppDriver.await
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.agreements.buyAgreement.InputFilterMinMax
import dk.telnerex.ui.agreements.buyAgreement.QuantityPriceDataSource
import dk.telnerex.ui.agreements.buyAgreement.rows.QuantityPriceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.Card

/**
 * The rules the agreement jobs rest on: the price tiers by quantity, and the card types the app
 * accepts.
 */
@RunWith(AppTestRunner::class)
class AgreementsRulesTest : ScreenTestBase() {

    @Test
    fun priceTiersByQuantity() {
        // One price per tier from the server, asked at the tier's lowest quantity
        val standard = await<Map<IntRange, Double>?>("standard prices") { done -> AgreementsService().getPrices(true) { done(it) } }!!
        assertEquals(mapOf(10..19 to 140.0, 20..49 to 130.0, 50..100 to 120.0), standard)
        val business = await<Map<IntRange, Double>?>("business prices") { done -> AgreementsService().getPrices(false) { done(it) } }!!
        assertEquals(Constants.AgreementPrice.businessRange.toSet(), business.keys)
        assertEquals(135.0, business[101..500])

        // A quantity falls in the one tier whose range holds it; the tiers are listed by quantity
        fun selected(quantity: Int) = QuantityPriceDataSource(standard, quantity, true).buildViewModels()
            .map { it as QuantityPriceViewModel }.filter { it.selected }.map { it.range }
        assertEquals(listOf("10-19"), selected(10))
        assertEquals(listOf("20-49"), selected(25))
        assertEquals(listOf("50-100"), selected(100))
        assertEquals(emptyList<String>(), selected(9))
        assertEquals(emptyList<String>(), selected(101))
        assertEquals(listOf("10-19", "20-49", "50-100"),
            QuantityPriceDataSource(standard, 0, true).buildViewModels().map { (it as QuantityPriceViewModel).range })

        // The quantity field takes whole numbers from 0 to 1000
        val filter = InputFilterMinMax("0", "1000")
        fun typed(existing: String, typed: String) = filter.filter(typed, 0, typed.length, SpannableString(existing), existing.length, existing.length)
        assertNull(typed("100", "0"))
        assertEquals("", typed("1000", "1"))
        assertEquals("", typed("", "x"))
    }

    @Test
    fun acceptedCardTypes() {
        val free = "4010000000000000099"
        synchronized(server.store) {
            server.store.agreements.cards[free] = Card(free, "401", 4, java.time.LocalDate.now().plusYears(1), "gratis@example.dk", "11223344", "")
        }
        fun card(number: String, email: String?) = await<Agreement?>("card $number") { done -> AgreementsService().getAgreement(email, number) { done(it) } }

        // Standard (041) and Business (081) cards are taken, with what the server knows of them
        val standard = card("4100000000000000001", "kort@example.dk")!!
        assertEquals(AgreementType.Standard, standard.type)
        assertEquals("4100000000000000001", standard.number)
        assertEquals(AgreementType.Business, card("8100000000000000001", null)!!.type)
        // Any other type is not, and neither is an unknown card or a wrong e-mail
        assertNull(card(free, "gratis@example.dk"))
        assertNull(card("41999999", null))
        assertNull(card("4100000000000000001", "en.anden@example.dk"))

        // The card type codes
        assertEquals(AgreementType.Standard, AgreementType.get("041"))
        assertEquals(AgreementType.Business, AgreementType.get("081"))
        assertEquals(AgreementType.Free, AgreementType.get("401"))
        assertEquals(AgreementType.Unknown, AgreementType.get("999"))
    }
}
