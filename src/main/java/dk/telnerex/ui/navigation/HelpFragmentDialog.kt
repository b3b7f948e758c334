/*
 * Shows the current route group's name and two tappable rows, one for the contact dialog and one
 * for the FAQ dialog. Each row navigates through a HelpFragmentDialogDirections action with
 * navigateSafe. The screen view is logged after the listeners are attached.
 */
package dk.telnerex.ui.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogHelpBinding
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.Settings
import dk.telnerex.ui.shared.BaseDialogFragment

class HelpFragmentDialog : BaseDialogFragment<DialogHelpBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogHelpBinding =
        DialogHelpBinding::inflate

    override fun init() {
        binding.lineNameTextView.text = Settings.currentRouteGroup.routeGroupName()
        binding.contactButtonLayout.setOnClickListener { showContactOptions() }
        binding.faqButtonLayout.setOnClickListener { showFaq() }
        AnalyticsTracker.trackScreen(Screens.Help)
    }

    private fun showContactOptions() {
        // The action id belongs to the help dialog, so the NavController's current destination
        // must be this dialog for the id to resolve.
        findNavController().navigateSafe(HelpFragmentDialogDirections.actionHelpFragmentDialogToContactFragmentDialog())
    }

    private fun showFaq() {
        findNavController().navigateSafe(HelpFragmentDialogDirections.actionHelpFragmentDialogToFaqFragmentDialog())
    }
}
