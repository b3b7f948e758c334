package dk.telnerex.ui.profile

import android.app.Application
import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import dk.telnerex.R
import dk.telnerex.TestServer
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.support.AppDriver
import dk.telnerex.support.AppDriver.await
import dk.telnerex.ui.navigation.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import splitties.init.appCtx
import splitties.init.injectAsAppCtx
import stubserver.StubServer

/**
 * Steps the profile tests share: a clean local state, accounts on the replacement server, the
 * profile tab and the profile screens that the flavour hides (reached by their navigation actions),
 * and typing and tapping on what is shown.
 */
object ProfileSteps {

    /** The replacement server of this test JVM. */
    val server: StubServer get() = TestServer.server

    /**
     * Forgets what an earlier test left in the process: no one is signed in, the local user is
     * empty and the intro is done, so MainActivity opens on find ticket.
     */
    fun resetLocalState() {
        TestServer.start()
        ApplicationProvider.getApplicationContext<Application>().injectAsAppCtx()
        Settings.authToken = null
        Settings.User.activeCompanyId = null
        Settings.User.allowedPushNotifications = false
        Settings.receivingLatestUserDataFailed = false
        Settings.Intro.selectRouteStepCompleted = true
        Settings.Intro.loginStepCompleted = true
        Settings.Intro.pushStepCompleted = true
        Settings.Intro.locationStepCompleted = true
        Settings.Intro.hasCompletedIntroFlow = true
        UserRepository.shared.save(User.defaultUser())
    }

    private var nextAccount = 1

    /** A fresh e-mail address for an account of this test run. */
    fun newEmail(name: String = "user") = "$name.${System.nanoTime()}.${nextAccount++}@example.com"

    /**
     * An activated account on the server, made the way a person makes one: signed up, then
     * activated from the link in the mail.
     */
    fun createActiveAccount(email: String = newEmail(), password: String = "Secret12!", firstName: String = "Anna", lastName: String = "Hansen"): String {
        val created = await<Boolean> { done ->
            AccountService().create(
                email = email, password = password, gender = "f", firstName = firstName, lastName = lastName,
                birthDate = org.threeten.bp.LocalDate.of(1985, 4, 12), nationality = "DK",
                mobileNumberPrefix = "0045", mobileNumber = "12345678", postalCode = "8000",
                onSuccess = { done(true) }, onFailure = { done(false) }
            )
        }
        assertEquals("account created", true, created)
        val token = server.mails(email).last().token
        val activated = await<Boolean> { done -> AccountService().activate(token, { done(true) }, { done(false) }) }
        assertEquals("account activated", true, activated)
        // Activation signs in; the tests sign in themselves when they need to.
        Settings.authToken = null
        return email
    }

    /** Signs in through the account service and stores the user, as the login screen does. */
    fun signIn(email: String, password: String = "Secret12!"): User {
        val loggedIn = await<Boolean> { done -> AccountService().login(email, password, true, { done(true) }, { done(false) }) }
        assertEquals("signed in", true, loggedIn)
        val user = await<User?> { done -> AccountService().getUserData({ done(it) }, { done(null) }) }
            ?: throw AssertionError("no user data")
        UserRepository.shared.save(user)
        return user
    }

    /** MainActivity on its start screen, then the profile tab. */
    fun openProfileTab(): MainActivity {
        val activity = AppDriver.launch().get()
        activity.setSelectedTab(R.id.profileFragment)
        AppDriver.settle()
        assertEquals("profileFragment", AppDriver.currentDestinationName(activity))
        return activity
    }

    /** Follows a navigation action of the screen on top (the actions that reach the hidden screens). */
    fun follow(activity: MainActivity, @IdRes action: Int, args: android.os.Bundle? = null) {
        activity.navController()!!.navigate(action, args)
        AppDriver.settle()
    }

    fun loginArgs(screen: Screens = Screens.Profile) = bundleOf("screen" to screen)

    fun screen(activity: MainActivity): Fragment = AppDriver.currentFragment(activity) ?: error("No screen shown")

    fun <V : View> view(activity: MainActivity, @IdRes id: Int): V =
        screen(activity).requireView().findViewById<V>(id) ?: error("No view ${activity.resources.getResourceEntryName(id)} on ${screen(activity)}")

    fun type(activity: MainActivity, @IdRes id: Int, text: String) {
        view<EditText>(activity, id).setText(text)
        AppDriver.settle(quietMillis = 50)
    }

    fun tap(activity: MainActivity, @IdRes id: Int) {
        view<View>(activity, id).performClick()
        AppDriver.settle()
    }

    fun text(@StringRes id: Int, vararg args: Any): String = appCtx.getString(id, *args)

    /** The newest alert on screen (title and message), as a person reads it. */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Taps the button with the text in the newest alert. */
    fun answerAlert(activity: MainActivity, @StringRes button: Int) = AppDriver.clickText(activity, text(button))
}
