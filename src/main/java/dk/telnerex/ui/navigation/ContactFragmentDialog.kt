/*
 * Fills the contact dialog for the route group currently in Settings. It sets the group name, the
 * version label, the support email and an about text. A `when` on the group then picks which
 * opening-hours rows, address and cvr string resources to show, and each hours row is inflated and
 * appended to a container. The call button logs an analytics event and hands a tel: URI built from
 * the group's support number to the system.
 */
package dk.telnerex.ui.navigation

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCallSupportEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.CustomContactOpeningHoursLineBinding
import dk.telnerex.databinding.DialogContactBinding
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.ui.shared.BaseDialogFragment
import java.util.Locale

class ContactFragmentDialog : BaseDialogFragment<DialogContactBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogContactBinding =
        DialogContactBinding::inflate

    override fun init() {
        // setup runs first, so every view is filled before the screen view is reported.
        setup()
        AnalyticsTracker.trackScreen(Screens.Contact)
    }

    private fun setup() {
        // The group is read once, so all labels match the group selected when the dialog opened; a
        // later change in Settings does not update them.
        val currentRouteGroup = Settings.currentRouteGroup

        binding.lineNameTextView.text = currentRouteGroup.routeGroupName()
        binding.appVersionTextView.text = "${getString(R.string.contact_appVersion)} 1.6.7"
        binding.emailTextView.text = currentRouteGroup.supportEmail()
        // The about format string gets the group name uppercased with the device's default locale,
        // so the casing rules follow the user's locale.
        binding.aboutTextView.text = getString(R.string.contact_about, currentRouteGroup.routeGroupName().uppercase(Locale.getDefault()))

        // `when` is used as an expression here: each branch sets the address and adds hours rows
        // as side effects, and its last line, a string, becomes cvr.
        val cvr = when (currentRouteGroup) {
            RouteGroup.KoegeRonne, RouteGroup.YstadRonne -> {
                addOpeningHoursLine(R.string.contact_day1_bornholmslinjen, R.string.contact_time1_bornholmslinjen)
                binding.addressTextView.text = getString(R.string.address_bornholmslinjen)
                getString(R.string.cvr_bornholmslinjen)
            }
            RouteGroup.BoejdenFynshav, RouteGroup.SpodsbjergTaars, RouteGroup.KalundborgBallen, RouteGroup.EsbjergFanoe -> {
                addOpeningHoursLine(R.string.contact_day1_others, R.string.contact_time1_others)
                binding.addressTextView.text = getString(R.string.address_others)
                getString(R.string.cvr_others)
            }
            // This group is one of the two branches that add two day/time rows instead of one.
            RouteGroup.JutlandZealand -> {
                addOpeningHoursLine(R.string.contact_day1_telnerex, R.string.contact_time1_telnerex)
                addOpeningHoursLine(R.string.contact_day2_telnerex, R.string.contact_time2_telnerex)
                binding.addressTextView.text = getString(R.string.address_telnerex)
                getString(R.string.cvr_telnerex)
            }
            else -> {
                // The else branch catches every RouteGroup value not listed above, so any group
                // without its own branch gets these resources.
                addOpeningHoursLine(R.string.contact_day1_kombardo, R.string.contact_time1_kombardo)
                addOpeningHoursLine(R.string.contact_day2_kombardo, R.string.contact_time2_kombardo)
                binding.addressTextView.text = getString(R.string.address_kombardo)
                getString(R.string.cvr_kombardo)
            }
        }
        // The chosen cvr text is inserted into the contact_cvr format string, which adds the label
        // around it.
        binding.cvrTextView.text = getString(R.string.contact_cvr, cvr)
        binding.callButton.setOnClickListener { callCustomerService() }
    }

    /**
     * Rows are only appended to openingHoursLayout and never removed, so running setup again on
     * the same view would add the rows a second time.
     */
    private fun addOpeningHoursLine(dayId: Int, timeId: Int) {
        val openingHoursLine = CustomContactOpeningHoursLineBinding.inflate(layoutInflater)
        // getText keeps any styling in the resource, unlike getString.
        openingHoursLine.dayTextView.text = getText(dayId)
        openingHoursLine.dayOpeningHoursTextView.text = getText(timeId)
        binding.openingHoursLayout.addView(openingHoursLine.root)
    }

    private fun callCustomerService() {
        AnalyticsTracker.trackCallSupportEvent()
        // The number is prefixed with "+45 ". ACTION_VIEW with a tel: URI opens the dialer with
        // the number filled in rather than placing the call.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:+45 ${Settings.currentRouteGroup.supportPhoneNumber()}")))
    }
}
