/*
 * Writes the files and shared preferences of an older install at data version 7, runs
 * Migrator().migrate() directly, then checks what reached Settings, UserRepository.shared.user and
 * the profile screens. Old files are written through a BaseCollectionRepository subclass, so they
 * have the format that repositories use, and writeOld waits for each file before going on. A
 * second migrate call checks that running it again adds nothing.
 */
package dk.telnerex.ui.profile

import android.content.Context
import dk.telnerex.R
import dk.telnerex.core.migration.Migrator
import dk.telnerex.core.migration.OldAgreement
import dk.telnerex.core.migration.OldAltaPaySavedCreditCard
import dk.telnerex.core.migration.OldPassenger
import dk.telnerex.model.AgreementType
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Gender
import dk.telnerex.repositories.UserRepository
import dk.telnerex.repositories.helpers.BaseCollectionRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.profile.ProfileSteps.openProfileTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import splitties.init.appCtx
import java.io.File

/**
 * The saved data of an older install (data version 7: passengers, saved cards, agreements and
 * the settings of the old screens) is moved into the profile when the app starts.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MigrationTest {

    /** Writes a file of the older install the way its repositories stored it. */
    private class OldFile<T>(name: String, type: Class<T>) : BaseCollectionRepository<T>(name, type) {
        /**
         * Forwards to the repository's save, so the list is stored in the repository's own file
         * format under the given name.
         */
        fun write(items: List<T>) = save(items)
    }

    private fun <T> writeOld(name: String, type: Class<T>, items: List<T>) {
        OldFile(name, type).write(items)
        val file = File(appCtx.filesDir, name)
        // Deadline of 10 seconds from now.
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms until the file holds at least 3 bytes or the deadline passes, so the
        // migrator finds the data when it reads the file.
        while (file.length() < 3 && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Before
    fun setUp() = ProfileSteps.resetLocalState()

    @Test
    fun oldSavedDataMovesIntoTheProfile() {
        // Starting at version 7 makes the migrator run every step after it.
        Settings.currentDataVersion = 7
        // The passenger marked isCurrentUser becomes the profile's own person; the other becomes a
        // passenger, with an unknown nationality "XX".
        writeOld("passengers.json", OldPassenger::class.java, listOf(
            OldPassenger(firstName = "Lars", lastName = "Vang", gender = Gender.Male, birthday = LocalDate.of(1968, 8, 8), nationality = "DK", isCurrentUser = true),
            OldPassenger(firstName = "Sofie", lastName = "Vang", gender = Gender.Female, birthday = LocalDate.of(2010, 1, 20), nationality = "XX"),
        ))
        // The second card's expiry "not a date" cannot be read, so that card is expected to be
        // dropped.
        writeOld("altapaypaymentsubscriptions.json", OldAltaPaySavedCreditCard::class.java, listOf(
            OldAltaPaySavedCreditCard("tok-1", PaymentCard.Visa, "XXXX XXXX XXXX 1111", "11/2038"),
            OldAltaPaySavedCreditCard("tok-2", PaymentCard.Dankort, "XXXX XXXX XXXX 2222", "not a date"),
        ))
        // The agreement runs for another year.
        writeOld("agreements.json", OldAgreement::class.java, listOf(
            OldAgreement("6789012345678901234", 7, true, LocalDate.now().plusYears(1), AgreementType.Standard, null),
        ))
        // Old settings keys the migrator moves into the profile; commit writes them at once,
        // before migrate reads them.
        appCtx.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("UserEmail", "lars.vang@example.com")
            .putString("UserPhoneNumber", "55667788")
            .putString("UserPostalCode", "8500")
            .putString("UserLicensePlate", "GH12345")
            .putString("BroBizzNumber", "1111222233334444")
            .putInt("CurrentRoute", RouteGroup.EsbjergFanoe.id.toInt())
            .commit()

        // What App.onCreate runs at start
        Migrator().migrate()

        // After all steps the data version reaches 11.
        assertEquals(11, Settings.currentDataVersion)
        val user = UserRepository.shared.user
        assertEquals("Lars", user.firstName)
        assertEquals(LocalDate.of(1968, 8, 8), user.birthDate)
        assertEquals("lars.vang@example.com", user.email)
        assertEquals("8500", user.postalCode)
        // The other passengers; an unknown nationality becomes DK
        assertEquals(listOf("Sofie Vang" to "DK"), user.passengers.map { it.fullName to it.nationality })
        assertEquals(listOf("GH12345"), user.vehicles.map { it.licensePlate })
        assertEquals(listOf("1111222233334444"), user.brobizz.map { it.number })
        // A card whose expiry can't be read is left out
        assertEquals(listOf("XXXX XXXX XXXX 1111"), user.creditCards.map { it.maskedNumber })
        // The old expiry "11/2038" is split into month "11" and year "2038".
        assertEquals("11" to "2038", user.creditCards[0].expirationMonth to user.creditCards[0].expirationYear)
        assertEquals(listOf("6789012345678901234"), user.agreements.map { it.number })
        // Version 10: the route group from the old setting
        assertEquals(RouteGroup.EsbjergFanoe, Settings.currentTicketsRouteGroup)

        // A second start changes nothing more
        Migrator().migrate()
        // Still one vehicle: the second run did not copy the license plate again.
        assertEquals(1, UserRepository.shared.user.vehicles.size)

        // The profile shows the migrated person
        val activity = openProfileTab()
        // The visible texts are the failure message, so a failing run shows what was on screen.
        assertTrue(AppDriver.visibleTexts(activity).toString(), AppDriver.visibleTexts(activity).contains("Lars Vang"))
        // Opens the payment cards list from the profile to check that the migrated card is listed.
        AppDriver.clickText(activity, ProfileSteps.text(R.string.profile_buttons_paymentCards))
        assertTrue(AppDriver.visibleTexts(activity).contains("XXXX XXXX XXXX 1111"))
    }
}
