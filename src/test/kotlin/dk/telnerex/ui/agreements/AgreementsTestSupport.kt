package dk.telnerex.ui.agreements

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import dk.telnerex.TestServer
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.support.AppDriver
import dk.telnerex.ui.navigation.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import splitties.init.appCtx
import stubserver.StubServer

/**
 * Runs MainActivity against the replacement server (one per test JVM, see TestServer) with the
 * intro done, a signed-out default user and no agreements, checkouts or ticket flows left from
 * another test; tears the activity down after each test. The early check-in tests use it too.
 */
abstract class ScreenTestBase {

    protected val server: StubServer get() = TestServer.server
    protected lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val nav: NavController get() = requireNotNull(activity.navController())

    @Before
    fun prepareApp() {
        AppDriver.prepareApp(RouteGroup.JutlandZealand)
        Settings.agreementCardNumber = null
        Settings.agreementCustomer = null
        Settings.currentCheckoutType = CheckoutType.Normal
        Settings.currentAgreementsRouteGroup = RouteGroup.JutlandZealand
        CommuterAgreementRepository.shared.clear()
        AgreementCheckoutContextRepository.shared.clear()
    }

    @After
    fun closeApp() = AppDriver.close(launched)

    protected fun launch(intent: android.content.Intent? = null) {
        controller = AppDriver.launch(intent)
    }

    private val launched: ActivityController<MainActivity>? get() = if (::controller.isInitialized) controller else null

    protected fun string(id: Int, vararg args: Any): String = appCtx.getString(id, *args)

    // Waiting for the app, with what it shows when the wait times out (see AppDriver)

    fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) =
        AppDriver.waitFor(what, timeoutMillis, launched?.get(), condition = condition)

    fun <T : Any> waitForValue(what: String, timeoutMillis: Long = 20_000, value: () -> T?): T =
        AppDriver.waitForValue(what, timeoutMillis, launched?.get(), value)

    inline fun <reified T : Fragment> shown(): T = AppDriver.shown(activity)

    protected fun alertWith(text: String): Dialog = AppDriver.alertWith(text, activity)
}
