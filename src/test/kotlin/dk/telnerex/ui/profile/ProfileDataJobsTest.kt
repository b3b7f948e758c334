/*
 * Drives MainActivity's profile tab under Robolectric against the in-process stub server, checking
 * that each profile screen's edits land in the server's store and in UserRepository.shared.user.
 * Every test starts from resetLocalState. Most tests then create an activated account, sign in,
 * and only then launch the activity with openProfileTab, so the repository already holds the
 * server's user. Screens the menu does not show are entered with follow and a navigation action
 * id. Direct edits of server.store are made while holding its monitor, and the server side is
 * checked by reading the same store back.
 */
package dk.telnerex.ui.profile

import android.widget.EditText
import androidx.core.os.bundleOf
import dk.telnerex.R
import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.profile.ProfileSteps.answerAlert
import dk.telnerex.ui.profile.ProfileSteps.createActiveAccount
import dk.telnerex.ui.profile.ProfileSteps.follow
import dk.telnerex.ui.profile.ProfileSteps.openProfileTab
import dk.telnerex.ui.profile.ProfileSteps.screen
import dk.telnerex.ui.profile.ProfileSteps.server
import dk.telnerex.ui.profile.ProfileSteps.signIn
import dk.telnerex.ui.profile.ProfileSteps.tap
import dk.telnerex.ui.profile.ProfileSteps.text
import dk.telnerex.ui.profile.ProfileSteps.type
import dk.telnerex.ui.profile.ProfileSteps.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

/**
 * The profile's own data through its screens: the overview and company switch, personal data,
 * saved passengers, vehicles, BroBizz, payment cards, and the refresh of a signed-in user's data
 * on resume.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProfileDataJobsTest {

    /**
     * Runs before every test, so a sign-in, an active company or a local user left by an earlier
     * test in the same JVM does not carry over.
     */
    @Before
    fun setUp() = ProfileSteps.resetLocalState()

    /**
     * The `!!` throws if no account has this address. The returned id addresses the account's
     * profiles through profile(masterId, companyId), where a null companyId is the private
     * profile.
     */
    private fun masterId(email: String) = server.store.accounts.byEmail(email)!!.masterId

    /** The menu, the company switch in the top banner, and sign out (kept off with accounts). */
    @Test
    fun profileOverviewSwitchesCompanyAndAsksBeforeSigningOut() {
        val email = createActiveAccount(firstName = "Dorte")
        server.addCompany(email, "C77", "Acme Shipping")
        synchronized(server.store) {
            // Only the company profile gets a vehicle. After the switch at 65, a vehicle list
            // holding exactly this plate shows that the company's data was loaded rather than the
            // private profile's.
            server.store.accounts.profile(masterId(email), "C77").vehicles +=
                mutableMapOf<String, Any?>("vehicleID" to "v-c77", "name" to "Van", "licensePlate" to "CD54321", "manufacturer" to "", "model" to "", "height" to "0", "length" to "0")
        }
        // Signing in before launch means the overview is built from the server's user, which now
        // includes the company.
        signIn(email)

        val activity = openProfileTab()
        // The texts are collected once and passed as the assertion message, so a failure prints
        // everything that was on screen.
        val texts = AppDriver.visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains(text(R.string.profile_buttons_permissions)))
        assertTrue(texts.toString(), texts.contains(text(R.string.profile_buttons_paymentCards)))
        // Only a prefix is checked, so the shown name may carry more than the first name.
        assertTrue(texts.toString(), texts.any { it.startsWith("Dorte") })

        // The banner lists the private profile and the company; choosing the company reloads the data
        AppDriver.click(activity.findViewById<android.view.View>(R.id.profileBanner)!!)
        // The company is chosen by its shown name; the stored active id and the reloaded vehicles
        // are then checked separately.
        AppDriver.clickText(activity, "Acme Shipping")
        assertEquals("C77", Settings.User.activeCompanyId)
        assertEquals(listOf("CD54321"), UserRepository.shared.user.vehicles.map { it.licensePlate })

        // Sign out asks first; the flavour keeps accounts off, where AccountHandler keeps the session
        AppDriver.click(activity.findViewById<android.view.View>(R.id.profileBanner)!!)
        // The banner is opened a second time because the sign-out button sits in the expanded
        // banner.
        AppDriver.click(activity.findViewById<android.view.View>(R.id.profileExpandedBannerSignOut)!!)
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.logout_title)))
        answerAlert(activity, R.string.logout_accept)
        // The token is still set after accepting, which is how the test tells that the session was
        // kept.
        assertNotNull(Settings.authToken)
    }

    /** Personal data typed on the personal screen is saved (on the device while accounts are off). */
    @Test
    fun personalDataIsSaved() {
        // No account is signed in here, so the save goes to the device's local user.
        val activity = openProfileTab()
        AppDriver.clickText(activity, text(R.string.profile_inputName))
        assertEquals("profilePersonalFragment", AppDriver.currentDestinationName(activity))

        type(activity, R.id.firstNameEditText, "Eva")
        type(activity, R.id.lastNameEditText, "Lund")
        type(activity, R.id.emailEditText, "eva.lund@example.com")
        type(activity, R.id.phoneNumberEditText, "40506070")
        type(activity, R.id.postalCodeEditText, "8400")
        // Instead of driving the date picker, the test posts the picker's fragment result with the
        // same request and result keys on the screen's parent fragment manager. The settle lets
        // the listener fill the field before save is tapped.
        screen(activity).parentFragmentManager.setFragmentResult("SelectedDateRequestKey", bundleOf("SelectedDateResultKey" to LocalDate.of(1979, 6, 30)))
        AppDriver.settle()
        tap(activity, R.id.saveContactInfoButton)

        val user = UserRepository.shared.user
        assertEquals("Eva", user.firstName)
        assertEquals("eva.lund@example.com", user.email)
        assertEquals("8400", user.postalCode)
        assertEquals(LocalDate.of(1979, 6, 30), user.birthDate)
        // A successful save also leaves the personal screen and returns to the profile overview.
        assertEquals("profileFragment", AppDriver.currentDestinationName(activity))
    }

    /** A saved passenger is added, edited and deleted on the server. */
    @Test
    fun passengersAreAddedEditedAndDeleted() {
        val email = createActiveAccount()
        signIn(email)
        val activity = openProfileTab()
        follow(activity, R.id.action_profileFragment_to_profilePassengersFragment)

        tap(activity, R.id.addPassengerMaterialButton)
        assertEquals("editPassengerDialogFragment", AppDriver.currentDestinationName(activity))
        type(activity, R.id.firstNameEditText, "Mads")
        type(activity, R.id.lastNameEditText, "Holm")
        pickBirthDate(activity, LocalDate.of(2012, 5, 1))
        tap(activity, R.id.confirmButton)
        // This is the store's live list, so the checks at 122 and 128 see the edit and the delete
        // without reading the account again.
        val companions = server.store.accounts.byEmail(email)!!.passengers
        assertEquals(listOf("Mads"), companions.map { it["firstName"] })
        // The server keeps first and last name apart; the repository's passenger is compared by
        // fullName built from both.
        assertEquals(listOf("Mads Holm"), UserRepository.shared.user.passengers.map { it.fullName })

        tap(activity, R.id.editImageView)
        // Only the first name is retyped; the unchanged last name must survive the edit.
        type(activity, R.id.firstNameEditText, "Mikkel")
        tap(activity, R.id.confirmButton)
        assertEquals(listOf("Mikkel"), companions.map { it["firstName"] })
        assertEquals(listOf("Mikkel Holm"), UserRepository.shared.user.passengers.map { it.fullName })

        tap(activity, R.id.removeImageView)
        // Deleting a passenger takes two alerts: a yes to confirm, then an OK.
        answerAlert(activity, R.string.dialog_yes)
        answerAlert(activity, R.string.dialog_ok)
        assertTrue(companions.isEmpty())
        assertTrue(UserRepository.shared.user.passengers.isEmpty())
    }

    /** A vehicle is added after its plate is looked up, then renamed and deleted. */
    @Test
    fun vehiclesAreAddedEditedAndDeleted() {
        val email = createActiveAccount()
        signIn(email)
        // This is a lambda, so each call reads the private profile's vehicle list again instead of
        // holding one reference.
        val vehicles = { server.store.accounts.profile(masterId(email), null).vehicles }
        val activity = openProfileTab()
        follow(activity, R.id.action_profileFragment_to_profileVehiclesFragment)

        // The plate is typed with spaces but expected on the server as EF12345 at 148, so the app
        // strips the spaces before sending.
        type(activity, R.id.licensePlateEditText, "EF 12 345")
        type(activity, R.id.nameEditText, "Summer car")
        tap(activity, R.id.submitButton)
        // The plate was looked up: the question names the make and model
        val info = stubserver.plateInfo("EF12345")!!
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.vehicles_addVehicle_confirmDetailed, "${info["manufacturer"]} ${info["model"]}")))
        answerAlert(activity, R.string.vehicles_addVehicle_confirm_accept)
        assertEquals(listOf("EF12345"), vehicles().map { it["licensePlate"] })
        assertEquals(listOf("Summer car"), UserRepository.shared.user.vehicles.map { it.name })

        tap(activity, R.id.editImageView)
        assertEquals("editVehicleDialogFragment", AppDriver.currentDestinationName(activity))
        // The app goes to the background and back while the edit dialog is open, and the dialog
        // must still take the new name and submit.
        AppDriver.toBackgroundAndBack(activity)
        type(activity, R.id.nameEditText, "Winter car")
        tap(activity, R.id.submitButton)
        assertEquals(listOf("Winter car"), vehicles().map { it["name"] })
        assertEquals(listOf("Winter car"), UserRepository.shared.user.vehicles.map { it.name })

        tap(activity, R.id.removeImageView)
        answerAlert(activity, R.string.dialog_yes)
        // Unlike a passenger, a vehicle is gone after a single yes.
        assertTrue(vehicles().isEmpty())
        assertTrue(UserRepository.shared.user.vehicles.isEmpty())
    }

    /** A BroBizz tag is added and deleted. */
    @Test
    fun broBizzTagsAreAddedAndDeleted() {
        val email = createActiveAccount()
        signIn(email)
        val tags = { server.store.accounts.profile(masterId(email), null).brobizz }
        val activity = openProfileTab()
        follow(activity, R.id.action_profileFragment_to_profileBrobizzFragment)
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.brobizz_info)))

        // Sixteen digits, the length the tag-number check accepts.
        type(activity, R.id.editText, "1234567890123456")
        tap(activity, R.id.button)
        assertEquals(listOf("1234567890123456"), tags().map { it["brobizzNumber"] })
        assertEquals(listOf("1234567890123456"), UserRepository.shared.user.brobizz.map { it.number })
        // The added number must also be listed on the screen, not only stored.
        assertTrue(AppDriver.visibleTexts(activity).contains("1234567890123456"))

        tap(activity, R.id.removeImageView)
        answerAlert(activity, R.string.dialog_yes)
        assertTrue(tags().isEmpty())
        assertTrue(UserRepository.shared.user.brobizz.isEmpty())
    }

    /** The saved payment cards are listed and one is deleted. */
    @Test
    fun paymentCardsAreListedAndDeleted() {
        val email = createActiveAccount()
        // The card is placed before sign-in, so the user read during signIn already carries it.
        val cards = server.store.accounts.byEmail(email)!!.cards
        synchronized(server.store) {
            cards += mutableMapOf<String, Any?>("cardID" to "card-1", "maskedNumber" to "XXXX XXXX XXXX 4242", "paymentType" to "Visa",
                "expirationMonth" to "12", "expirationYear" to "2039", "creditCardToken" to "tok-4242")
        }
        signIn(email)
        val activity = openProfileTab()
        AppDriver.clickText(activity, text(R.string.profile_buttons_paymentCards))
        assertEquals("profilePaymentCardsFragment", AppDriver.currentDestinationName(activity))
        assertTrue(AppDriver.visibleTexts(activity).contains("XXXX XXXX XXXX 4242"))

        tap(activity, R.id.removeImageView)
        // A card delete is confirmed with OK and needs no second alert.
        answerAlert(activity, R.string.dialog_ok)
        assertTrue(cards.isEmpty())
        assertTrue(UserRepository.shared.user.creditCards.isEmpty())
        // With the last card gone, the screen shows its empty-state text.
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.profile_paymentCards_none)))
    }

    /** On resume a signed-in user's data is read again from the server. */
    @Test
    fun resumeRefreshesTheSignedInUsersData() {
        val email = createActiveAccount()
        signIn(email)
        // The controller is kept so the test can drive the activity's lifecycle at 222.
        val controller = AppDriver.launch()
        // This is the baseline: the account has no tags at sign-in.
        assertTrue(UserRepository.shared.user.brobizz.isEmpty())

        // Changed elsewhere (on the web profile)
        synchronized(server.store) {
            server.store.accounts.profile(masterId(email), null).brobizz += mutableMapOf<String, Any?>("brobizzID" to "bz-9", "brobizzNumber" to "9999888877776666")
            server.store.accounts.byEmail(email)!!.passengers += mutableMapOf<String, Any?>("companionID" to "p-9", "firstName" to "Ida", "lastName" to "Holm", "gender" to "f", "nationality" to "DK", "birthdate" to "2015-03-04")
        }
        // Pausing and resuming triggers the re-read; the settle lets its requests finish before
        // the user is read.
        controller.pause().resume()
        AppDriver.settle()

        val user = UserRepository.shared.user
        assertEquals(listOf("9999888877776666"), user.brobizz.map { it.number })
        assertEquals(listOf("Ida Holm"), user.passengers.map { it.fullName })
        // The failure flag was cleared by resetLocalState, so staying false means the refresh did
        // not fail.
        assertFalse(Settings.receivingLatestUserDataFailed)
    }

    /** Opens the date picker from the form and answers it as the picker does. */
    private fun pickBirthDate(activity: dk.telnerex.ui.navigation.MainActivity, date: LocalDate) {
        // Tapping the birthday field opens the picker; the next line shows that a further screen
        // sits on top of it.
        tap(activity, R.id.birthdayEditText)
        // Without a date the picker opens on its year selector
        assertEquals("datePickerFragment", activity.navController()!!.previousBackStackEntry?.destination?.let { activity.resources.getResourceEntryName(it.id) })
        // The chosen date is answered through the same result keys the picker uses.
        screen(activity).parentFragmentManager.setFragmentResult("SelectedDateRequestKey", bundleOf("SelectedDateResultKey" to date))
        // Pops back to the passenger dialog without removing the dialog itself, which also closes
        // both picker screens.
        activity.navController()!!.popBackStack(R.id.editPassengerDialogFragment, false)
        AppDriver.settle()
        // A filled field shows that the dialog received the date.
        assertFalse(view<EditText>(activity, R.id.birthdayEditText).text.isEmpty())
    }
}
