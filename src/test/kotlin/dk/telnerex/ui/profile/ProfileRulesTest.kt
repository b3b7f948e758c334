/*
 * Checks, under Robolectric, the rules the account screens rely on. The form checks call the
 * EditText validation extensions on throwaway fields and read both the verdict and any rewritten
 * text. The merge test fills an account on the stub server, signs in, and then puts its own data
 * on the device. AccountHandler.mergeData must then send only the items the account lacks and hand
 * back the combined user. Tags are merged after that hand-over, so the test polls until the
 * repository has them.
 */
package dk.telnerex.ui.profile

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.extensions.validateAndComparePassword
import dk.telnerex.extensions.validateBroBizzNumber
import dk.telnerex.extensions.validateEmail
import dk.telnerex.extensions.validatePhoneNumber
import dk.telnerex.extensions.validatePhoneNumberCode
import dk.telnerex.extensions.validatePostalCode
import dk.telnerex.extensions.validateRequired
import dk.telnerex.model.Brobizz
import dk.telnerex.model.User
import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver.await
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.profile.ProfileSteps.createActiveAccount
import dk.telnerex.ui.profile.ProfileSteps.server
import dk.telnerex.ui.profile.ProfileSteps.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDate

/**
 * The rules the account screens rest on: the form checks, and what merging the device's data into
 * a signed-in account sends and keeps.
 */
@RunWith(AppTestRunner::class)
class ProfileRulesTest {

    /**
     * Gives every test a clean local state and a running stub server.
     */
    @Before
    fun setUp() = ProfileSteps.resetLocalState()

    /**
     * Builds a real EditText on the application context, because some checks rewrite the field's
     * text as well as judging it.
     */
    private fun field(text: String) = EditText(ApplicationProvider.getApplicationContext<Application>()).apply { setText(text) }

    @Test
    fun formChecks() {
        assertFalse(field("").validateRequired())
        assertTrue(field("x").validateRequired())

        assertFalse(field("").validateEmail())
        assertFalse(field("anna@").validateEmail())
        assertFalse(field("anna@example").validateEmail())
        assertTrue(field("anna.hansen@example.com").validateEmail())

        // At least 8 characters with three of: digit, upper case, lower case, special character;
        // both fields must be equal
        assertFalse(field("Secret12!").validateAndComparePassword(field("Secret12?")))
        // This has only lower case and digits, two of the four kinds, so it fails.
        assertFalse(field("secret12").validateAndComparePassword(field("secret12")))
        // This has all four kinds but only six characters, so it fails on length.
        assertFalse(field("Sec12!").validateAndComparePassword(field("Sec12!")))
        assertTrue(field("Secret12").validateAndComparePassword(field("Secret12")))
        // Lower case, digit and special character make three kinds, enough without upper case.
        assertTrue(field("secret12!").validateAndComparePassword(field("secret12!")))

        // Phone codes are written in the 00 form
        val code = field("+45")
        // The check rewrites the field as well: "+45" passes and is stored as "0045". The next
        // case shows that a bare "45" also gains the 00 prefix.
        assertTrue(code.validatePhoneNumberCode())
        assertEquals("0045", code.text.toString())
        assertEquals("0045", field("45").apply { validatePhoneNumberCode() }.text.toString())
        assertFalse(field("+").validatePhoneNumberCode())
        assertFalse(field("4a").validatePhoneNumberCode())

        // Seven digits fail, and eight characters with a letter fail; exactly eight digits pass.
        assertFalse(field("1234567").validatePhoneNumber())
        assertFalse(field("1234567x").validatePhoneNumber())
        assertTrue(field("12345678").validatePhoneNumber())

        // Three digits fail and a letter fails; four digits pass.
        assertFalse(field("800").validatePostalCode())
        assertFalse(field("80a0").validatePostalCode())
        assertTrue(field("8000").validatePostalCode())

        // An empty BroBizz number is allowed; otherwise 16 digits
        assertTrue(field("").validateBroBizzNumber())
        // Fifteen digits, one short, fail.
        assertFalse(field("123456789012345").validateBroBizzNumber())
        assertTrue(field("1234567890123456").validateBroBizzNumber())
    }

    @Test
    fun aHyphenCountsAsASpecialCharacter() {
        // Lower case, a digit and '-' make three kinds in eight characters, which passes only if
        // '-' counts as special.
        assertTrue(field("secret1-").validateAndComparePassword(field("secret1-")))
    }

    @Test
    fun mergingSendsOnlyWhatTheAccountLacks() {
        val email = createActiveAccount()
        val masterId = server.store.accounts.byEmail(email)!!.masterId
        synchronized(server.store) {
            // The account starts with one vehicle, one passenger and one tag, each matched by one
            // of the device's items below.
            server.store.accounts.profile(masterId, null).vehicles += mutableMapOf<String, Any?>("vehicleID" to "v1", "name" to "Car",
                "licensePlate" to "AB12345", "manufacturer" to "", "model" to "", "height" to "0", "length" to "0")
            server.store.accounts.byEmail(email)!!.passengers += mutableMapOf<String, Any?>("companionID" to "p1", "firstName" to "Ole",
                "lastName" to "Hansen", "gender" to "m", "nationality" to "DK", "birthdate" to "2014-02-02")
            server.store.accounts.profile(masterId, null).brobizz += mutableMapOf<String, Any?>("brobizzID" to "b1", "brobizzNumber" to "1111000011110000")
        }
        // The signed-in server user is kept to be passed to mergeData.
        val serverUser = signIn(email)
        // The token is read before the device user is saved and written back after it, so the test
        // keeps the signed-in session whatever saving does to Settings.authToken.
        dk.telnerex.model.Settings.authToken.let { token ->
            // The device's own data from before signing in
            UserRepository.shared.save(User.defaultUser().apply {
                // "AB 12 345" equals the account's AB12345 once spaces are dropped, so only
                // XY98765 is new. Likewise, among the passengers only Mia Hansen is new, and among
                // the tags only 2222000022220000.
                vehicles = listOf(Vehicle("l1", "Same car", "AB 12 345", "", "", 0, 0), Vehicle("l2", "Trailer car", "XY98765", "", "", 0, 0))
                passengers = listOf(
                    Passenger(firstName = "Ole", lastName = "Hansen", gender = Gender.Male, birthDate = LocalDate.of(2014, 2, 2), nationality = "DK"),
                    Passenger(firstName = "Mia", lastName = "Hansen", gender = Gender.Female, birthDate = LocalDate.of(2016, 6, 6), nationality = "DK"),
                )
                brobizz = listOf(Brobizz("x", "1111000011110000"), Brobizz("y", "2222000022220000"))
            })
            dk.telnerex.model.Settings.authToken = token
        }
        // Data must be detected before merging, because the device holds items the account lacks.
        assertTrue(AccountHandler().anyDataToMerge())

        // await blocks until the callback runs. The callback saves the merged user in the
        // repository and hands it to the test.
        val merged = await<User> { done -> AccountHandler().mergeData(serverUser) { UserRepository.shared.save(it); done(it) } }
        dk.telnerex.support.AppDriver.settle()

        // Plates are compared without spaces and passengers by name: only the new ones are sent
        assertEquals(listOf("AB12345", "XY98765"), server.store.accounts.profile(masterId, null).vehicles.map { it["licensePlate"] })
        assertEquals(listOf("Ole", "Mia"), server.store.accounts.byEmail(email)!!.passengers.map { it["firstName"] })
        assertEquals(listOf("AB12345", "XY98765"), merged.vehicles.map { it.licensePlate })
        assertEquals(listOf("Ole Hansen", "Mia Hansen"), merged.passengers.map { it.fullName })
        // BroBizz are merged after the hand-over, against the saved account
        val end = System.currentTimeMillis() + 10_000
        while (UserRepository.shared.user.brobizz.size < 2 && System.currentTimeMillis() < end) dk.telnerex.support.AppDriver.settle(quietMillis = 100)
        assertEquals(listOf("1111000011110000", "2222000022220000"), server.store.accounts.profile(masterId, null).brobizz.map { it["brobizzNumber"] })
        assertEquals(listOf("1111000011110000", "2222000022220000"), UserRepository.shared.user.brobizz.map { it.number })
    }
}
