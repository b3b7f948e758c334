/*
 * Loads the catering shops for a departure and either opens the products screen or shows an alert
 * and pops back. init reads the departure from the navigation arguments, shows the progress bar
 * and asks CateringService for shops by the departure's timetableId. The success and failure
 * callbacks hide the bar again, then navigate with a CateringCheckoutContext built from the first
 * shop or call onFailedOrEmptyShops.
 */
package dk.telnerex.ui.catering.shopSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCateringNoMenuAvailable
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.FragmentCateringShopSelectorBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.CateringDeparture
import dk.telnerex.services.CateringService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment

class CateringShopSelectorFragment : BaseFragment<FragmentCateringShopSelectorBinding>() {
    private val service = CateringService()
    /**
     * Set only in init from the arguments; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var departure: CateringDeparture

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCateringShopSelectorBinding
        get() = FragmentCateringShopSelectorBinding::inflate

    override fun init() {
        // Get departure from the args
        arguments?.let {
            // The elvis branch runs only when arguments is null, because the let block otherwise
            // yields Unit; a bundle without the key makes fromBundle throw instead.
            departure = CateringShopSelectorFragmentArgs.fromBundle(it).departure
        } ?: run {
            // No departure provided in args -> navigate back
            findNavController().navigateUp(); return
        }

        hideBackButton()

        binding.loadingProgressBar.visibility = View.VISIBLE
        service.getShopsAndProducts(departure.timetableId, onSuccess = { shops ->
            binding.loadingProgressBar.visibility = View.GONE

            // If we don't have any shops we show the error and pop back
            if (shops.isNullOrEmpty()) {
                onFailedOrEmptyShops()
                // Leaves only the success lambda, so no navigation follows the alert.
                return@getShopsAndProducts
            }

            val firstShop = shops.firstOrNull()
            if (shops.size == 1) {
                // We have exactly one Shop
                val ctx = CateringCheckoutContext(departure, firstShop.forceUnwrap())
                // The non-empty check above guarantees firstShop is non-null here.
                findNavController().navigateSafe(CateringShopSelectorFragmentDirections.actionShopSelectorFragmentToProductsFragmentWithSingleShop(ctx))
            } else {
                // We have multiple Shops
                val ctx = CateringCheckoutContext(departure, firstShop.forceUnwrap())
                findNavController().navigateSafe(CateringShopSelectorFragmentDirections.actionShopSelectorFragmentToProductsFragmentWithSingleShop(ctx))
            }
        },
            onFailure = {
                onFailedOrEmptyShops()
                binding.loadingProgressBar.visibility = View.GONE
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment reports the screen again.
        AnalyticsTracker.trackScreen(Screens.CateringShopSelector)
        MainActivity.shared?.setAppBarDark(false)

    }

    private fun onFailedOrEmptyShops() {
        AnalyticsTracker.trackCateringNoMenuAvailable()
        showAlertWithOkAction(R.string.cateringShopSelector_dialog_title, R.string.cateringShopSelector_dialog_description) {
            // Runs only once the user confirms the alert, so the fragment stays behind the dialog
            // until then.
            findNavController().popBackStack()
        }
    }
}
