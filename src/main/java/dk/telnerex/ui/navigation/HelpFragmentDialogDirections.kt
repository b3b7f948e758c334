/*
 * Builds the two navigation actions that leave the help dialog, neither of which carries
 * arguments. The private constructor leaves only the companion functions usable.
 */
package dk.telnerex.ui.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

class HelpFragmentDialogDirections private constructor() {
  companion object {
    /**
     * Each call returns a new ActionOnlyNavDirections that holds only the action id and an empty
     * argument bundle.
     */
    fun actionHelpFragmentDialogToContactFragmentDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_helpFragmentDialog_to_contactFragmentDialog)

    fun actionHelpFragmentDialogToFaqFragmentDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_helpFragmentDialog_to_faqFragmentDialog)
  }
}
