/*
 * Builds navigation actions that lead from the purchase options screen to its dialogs and
 * following screens. Each factory wraps one action id from the navigation resources in an
 * ActionOnlyNavDirections, which carries no arguments, for use with a NavController's navigate
 * call.
 */
package dk.telnerex.ui.checkout.purchaseOptions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R

/**
 * The private constructor leaves the companion factories as the only way to use this class.
 */
class PurchaseOptionsFragmentDirections private constructor() {
    companion object {
        /**
         * Every factory below follows this pattern. A new destination needs a matching action id
         * in the navigation resources, or the R.id reference will not compile.
         */
        fun actionPurchaseOptionsFragmentToBicycleOrBabyWagonDialogFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_bicycleOrBabyWagonDialogFragment)

        fun actionPurchaseOptionsFragmentToExtraLuggageDialogFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_extraLuggageDialogFragment)

        fun actionPurchaseOptionsFragmentToReserveSeatsDialogFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_reserveSeatsDialogFragment)

        fun actionPurchaseOptionsFragmentToBookingSummaryFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_bookingSummaryFragment)

        fun actionPurchaseOptionsFragmentToTrailerSelectorDialogFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_trailerSelectorDialogFragment)

        fun actionPurchaseOptionsFragmentToCateringSelectorDialogFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_cateringSelectorDialogFragment)

        fun actionPurchaseOptionsFragmentToFindTicketFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_findTicketFragment)

        fun actionPurchaseOptionsFragmentToCargoOptionsFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_cargoOptionsFragment)

        fun actionPurchaseOptionsFragmentToComfortSelectorDialogFragment():
                NavDirections =
            ActionOnlyNavDirections(R.id.action_purchaseOptionsFragment_to_comfortSelectorDialogFragment)
    }
}
