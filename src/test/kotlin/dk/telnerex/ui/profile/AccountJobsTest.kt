/*
 * Drives the account flows through MainActivity with the ProfileSteps helpers (open the profile
 * tab, follow a navigation action, type, tap, answer an alert) and AppDriver, which settles the UI
 * and reports the current destination and visible texts. Each test then checks two sides: the
 * app's local state (Settings.authToken and UserRepository.shared.user) and the accounts and mails
 * held in server.store. Mail links are opened by launching MainActivity with an ACTION_VIEW
 * intent, the way a tapped link would open it. Field validation is read from the background
 * drawable through isInvalid.
 */
package dk.telnerex.ui.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.Vehicle
import dk.telnerex.repositories.UserRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppTestRunner
import dk.telnerex.ui.profile.ProfileSteps.answerAlert
import dk.telnerex.ui.profile.ProfileSteps.createActiveAccount
import dk.telnerex.ui.profile.ProfileSteps.follow
import dk.telnerex.ui.profile.ProfileSteps.newEmail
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

/**
 * The account jobs through the screens that MainActivity shows: log in, sign up, the activation
 * link, forgotten password, the reset link and change password.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AccountJobsTest {

    /**
     * Runs before every test so that a token or saved user left by an earlier test cannot make a
     * later test pass; the assertNull on authToken after a refused login depends on this.
     */
    @Before
    fun setUp() = ProfileSteps.resetLocalState()

    /** A wrong password is refused; the right one signs in and merges what was saved locally. */
    @Test
    fun logInRefusesAWrongPasswordAndMergesLocalData() {
        // The later login with "Secret12!" is expected to succeed, so the account made here is
        // expected to carry that password.
        val email = createActiveAccount()
        // Saved on the device before signing in
        UserRepository.shared.save(User.defaultUser().apply { vehicles = listOf(Vehicle("local-1", "Family car", "AB12345", "", "", 0, 0)) })

        val activity = openProfileTab()
        // Navigates with the generated action id and the login arguments from ProfileSteps, the
        // same way the profile screen's login button would.
        follow(activity, R.id.action_profileFragment_to_profileLoginDialogFragment, ProfileSteps.loginArgs())
        assertEquals("profileLoginDialogFragment", AppDriver.currentDestinationName(activity))

        type(activity, R.id.emailEditText, email)
        type(activity, R.id.passwordEditText, "Wrong123!")
        tap(activity, R.id.inAppLoginButton)
        // A refused login shows an alert with the login_failed title and leaves the user on the
        // login dialog.
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.login_failed_title)))
        // The alert must be dismissed before typing again, because the next steps act on the
        // dialog's fields.
        answerAlert(activity, R.string.dialog_ok)
        assertNull(Settings.authToken)

        // Only the password is retyped; the e-mail field keeps the value typed above.
        type(activity, R.id.passwordEditText, "Secret12!")
        tap(activity, R.id.inAppLoginButton)
        // A vehicle was saved locally before signing in, so a successful login opens the merge
        // dialog instead of closing straight away.
        assertEquals("profileLoginMergeDialogFragment", AppDriver.currentDestinationName(activity))
        tap(activity, R.id.submitButton)

        assertNotNull(Settings.authToken)
        val user = UserRepository.shared.user
        assertEquals(email, user.email)
        // The local vehicle "AB12345" now belongs to the signed-in user.
        assertEquals(listOf("AB12345"), user.vehicles.map { it.licensePlate })
        val onServer = server.store.accounts.byEmail(email)!!
        // The merge also uploaded the vehicle, so it appears in the server profile looked up by
        // the account's masterId.
        assertEquals(listOf("AB12345"), server.store.accounts.profile(onServer.masterId, null).vehicles.map { it["licensePlate"] })
    }

    /** The form refuses empty fields, a bad e-mail and passwords that differ, then signs up. */
    @Test
    fun signUpValidatesTheFormAndCreatesTheAccount() {
        val activity = openProfileTab()
        // Opens sign-up through the generated directions, passing Screens.Profile as the screen
        // argument.
        activity.navController()!!.navigate(ProfileFragmentDirections.actionProfileFragmentToProfileSignUpFragment(screen = Screens.Profile))
        // Lets the navigation finish before the destination and views are read.
        AppDriver.settle()
        assertEquals("profileSignUpFragment", AppDriver.currentDestinationName(activity))
        // The button and error views are fetched once and reused, because the later assertions
        // watch the same instances change state.
        val submit = view<Button>(activity, R.id.submitButton)
        val error = view<View>(activity, R.id.validationErrorTextView)

        // Empty
        tap(activity, R.id.submitButton)
        // Submitting an empty form shows the error text, disables submit and marks fields invalid.
        assertEquals(View.VISIBLE, error.visibility)
        assertFalse(submit.isEnabled)
        assertTrue(isInvalid(view(activity, R.id.firstNameEditText)))

        val email = newEmail("signup")
        type(activity, R.id.firstNameEditText, "Bo")
        type(activity, R.id.lastNameEditText, "Jensen")
        // "bo.jensen@" has no domain, so the e-mail field should stay invalid.
        type(activity, R.id.emailEditText, "bo.jensen@")
        type(activity, R.id.phoneNumberEditText, "23456789")
        type(activity, R.id.postalCodeEditText, "8000")
        type(activity, R.id.passwordEditText, "Secret12!")
        // Differs from the password only in its last character, so the confirm field should be
        // flagged.
        type(activity, R.id.confirmPasswordEditText, "Secret12?")
        // Sets the birth date by posting the fragment result a date picker would send, under
        // "SelectedDateRequestKey" and "SelectedDateResultKey".
        screen(activity).parentFragmentManager.setFragmentResult("SelectedDateRequestKey", bundleOf("SelectedDateResultKey" to LocalDate.of(1990, 2, 3)))
        AppDriver.settle()
        tap(activity, R.id.termsCheckboxButton)
        // Bad e-mail and passwords that differ
        assertFalse(submit.isEnabled)
        assertTrue(isInvalid(view(activity, R.id.emailEditText)))
        assertTrue(isInvalid(view(activity, R.id.confirmPasswordEditText)))
        // First name now has a value, so its invalid styling is gone while the other two faults
        // remain.
        assertFalse(isInvalid(view(activity, R.id.firstNameEditText)))

        // Fixing the e-mail alone still leaves the passwords mismatched, so submit stays disabled.
        type(activity, R.id.emailEditText, email)
        assertFalse(submit.isEnabled)
        type(activity, R.id.confirmPasswordEditText, "Secret12!")
        // With every field valid, submit is enabled and the error text is hidden again.
        assertTrue(submit.isEnabled)
        assertEquals(View.GONE, error.visibility)

        tap(activity, R.id.submitButton)
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.signUp_awaitUser_title)))
        val onServer = server.store.accounts.byEmail(email)!!
        assertEquals("Bo", onServer.fields["firstName"])
        // The server stores the birth date as yyyyMMdd, so 3 Feb 1990 becomes "19900203".
        assertEquals("19900203", onServer.fields["birthdate"])
        // A new account stays inactive until its activation link is opened.
        assertFalse(onServer.active)
        // Exactly one mail, the activation mail, has been sent to the new address.
        assertEquals(1, server.mails(email).size)
    }

    /** The link in the activation mail activates the account, signs in and merges what was saved locally. */
    @Test
    fun activationLinkActivatesAndSignsIn() {
        val email = newEmail("activate")
        // AccountService.create reports through a success and a failure callback; await blocks
        // until one of them calls done, which maps the result to true or false.
        val created = AppDriver.await<Boolean> { done ->
            dk.telnerex.services.AccountService().create(email, "Secret12!", "m", "Carl", "Berg", LocalDate.of(1970, 1, 1), "DK",
                "0045", "34567890", "5000", { done(true) }, { done(false) })
        }
        assertTrue(created)
        val link = server.mails(email).single().link
        assertTrue(link, link.contains("/konto/aktivering?token="))
        // A vehicle is saved locally before the link is opened, so that activation leads to the
        // merge dialog.
        UserRepository.shared.save(User.defaultUser().apply { vehicles = listOf(Vehicle("local-1", "Family car", "CD34567", "", "", 0, 0)) })

        // Opening the link activates the account on the server before the test goes on.
        val activity = AppDriver.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()
        assertTrue(server.store.accounts.byEmail(email)!!.active)
        // Signing in after activation is asynchronous, so the test polls until the merge dialog is
        // the current destination.
        AppDriver.waitFor("the merge dialog", activity = activity) { AppDriver.currentDestinationName(activity) == "profileLoginMergeDialogFragment" }
        tap(activity, R.id.submitButton)

        assertNotNull(Settings.authToken)
        assertEquals(email, UserRepository.shared.user.email)
        // The first name "Carl" comes from the server account, which shows that the signed-in
        // profile was loaded.
        assertEquals("Carl", UserRepository.shared.user.firstName)
        assertEquals(listOf("CD34567"), UserRepository.shared.user.vehicles.map { it.licensePlate })
    }

    /** "Forgot password" from the login dialog mails a reset link. */
    @Test
    fun forgotPasswordSendsTheResetMail() {
        val email = createActiveAccount()
        val activity = openProfileTab()
        follow(activity, R.id.action_profileFragment_to_profileLoginDialogFragment, ProfileSteps.loginArgs())
        // The login dialog's forgot-password link opens its own dialog.
        tap(activity, R.id.forgotPasswordTextView)
        assertEquals("forgotPasswordDialogFragment", AppDriver.currentDestinationName(activity))

        type(activity, R.id.emailEditText, email)
        tap(activity, R.id.submitButton)

        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.profile_resetPassword_awaitUser_title)))
        // The reset mail is the newest mail for the address, after any mails sent while the
        // account was created.
        val mail = server.mails(email).last()
        assertEquals("Reset your password", mail.subject)
        assertTrue(mail.link, mail.link.contains("?token="))
    }

    /** The link in the reset mail sets a new password and signs in. */
    @Test
    fun resetLinkSetsANewPassword() {
        val email = createActiveAccount()
        // Requests the reset through the service directly, skipping the screens already tested
        // above; the Boolean result is not checked.
        AppDriver.await<Boolean> { done -> dk.telnerex.services.AccountService().forgot(email, { done(true) }, { done(false) }) }
        val link = server.mails(email).last().link

        val activity = AppDriver.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))).get()
        // A reset link opens the reset-password dialog directly.
        assertEquals("profileResetPasswordDialogFragment", AppDriver.currentDestinationName(activity))
        type(activity, R.id.newPasswordEditText, "Fresh34#x")
        type(activity, R.id.confirmPasswordEditText, "Fresh34#x")
        tap(activity, R.id.submitButton)
        assertTrue(AppDriver.visibleTexts(activity).contains(text(R.string.profile_resetPassword_success_title)))
        // Dismissing the success alert ends the flow; the checks below show that the new password
        // was stored and the user signed in.
        answerAlert(activity, R.string.dialog_ok)

        assertEquals("Fresh34#x", server.store.accounts.byEmail(email)!!.password)
        assertNotNull(Settings.authToken)
        assertEquals(email, UserRepository.shared.user.email)
    }

    /** Change password checks the current one and stores the new one on the server. */
    @Test
    fun changePasswordStoresTheNewPassword() {
        val email = createActiveAccount()
        // Change password needs a signed-in user, so signIn runs before the profile tab is opened.
        signIn(email)
        val activity = openProfileTab()
        // This action takes no arguments, unlike the login action.
        follow(activity, R.id.action_profileFragment_to_profileChangePasswordFragment)

        type(activity, R.id.currentPasswordEditText, "Secret12!")
        type(activity, R.id.newPasswordEditText, "Better56$")
        type(activity, R.id.confirmPasswordEditText, "Better56$")
        tap(activity, R.id.submitButton)

        assertEquals("Better56$", server.store.accounts.byEmail(email)!!.password)
        // After a successful change the app returns to the profile screen.
        assertEquals("profileFragment", AppDriver.currentDestinationName(activity))
    }

    /**
     * Robolectric's shadow records which drawable resource a background was created from; a field
     * counts as invalid when that resource is edit_text_background_invalid.
     */
    private fun isInvalid(field: EditText) =
        shadowOf(field.background).createdFromResId == R.drawable.edit_text_background_invalid
}
