/*
 * Checkout step where the user picks a ticket type, shown as a two-column grid. It fills
 * `TicketTypeAdapter` from `TicketTypeDataSource` and registers itself as the delegate for row
 * taps. A tap or the next-step button saves the checkout context, tracks the choice and navigates
 * on. While resumed it acts as the activity's back-navigation handler.
 */
package dk.telnerex.ui.checkout.ticketType

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackSelectTicketTypeEvent
import dk.telnerex.databinding.FragmentTicketTypeBinding
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.checkout.CheckoutFragment
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.listeners.IBackNavigation
import dk.telnerex.ui.shared.views.NoDividerItemDecoration

class TicketTypeFragment : CheckoutFragment<FragmentTicketTypeBinding>(), TicketTypeActionsDelegate,
    IBackNavigation {

    private lateinit var adapter: TicketTypeAdapter
    private lateinit var dataSource: TicketTypeDataSource

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTicketTypeBinding
        get() = FragmentTicketTypeBinding::inflate

    /**
     * In the return-departure flow, going back drops the return departure's checkout context and
     * saves the change.
     */
    override fun onBackNavigation(): () -> Unit = {
        if (Settings.isCreatingReturnDeparture) {
            checkoutContext.returnDepartureCheckoutContext = null
            CheckoutContextRepository.shared.save(checkoutContext)
        }
    }

    override fun init() {
        // Nothing is set up when the fragment has no main activity.
        val mainActivity = mainActivity ?: return

        val context: Context = mainActivity
        // Two columns, with horizontal and vertical divider decorations between the cells.
        binding.ticketTypeList.layoutManager = GridLayoutManager(context, 2)
        val decorationDown = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        decorationDown.setDrawable(mainActivity.getDrawable(R.drawable.list_item_divider_horizontal)!!)
        binding.ticketTypeList.addItemDecoration(decorationDown)

        val decorationSide = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        decorationSide.setDrawable(mainActivity.getDrawable(R.drawable.list_item_divider_vertical)!!)
        binding.ticketTypeList.addItemDecoration(decorationSide)
        binding.ticketTypeList.addItemDecoration(NoDividerItemDecoration(context))

        dataSource = TicketTypeDataSource(checkoutContext)
        adapter = TicketTypeAdapter(context, this)
        // Rows are built once here; later changes go through `refreshList` in `onSelected`.
        adapter.items = dataSource.buildViewModels()
        binding.ticketTypeList.adapter = adapter

        // Must run after the adapter has its items, since it reads `itemCount`.
        setupCentering()

        binding.goToNextStepButton.setText(
            Navigator.nextCheckoutStepTitle(R.id.ticketTypeFragment, checkoutContext))

        // The price summary row is set up and shown only in the return-departure flow.
        if (Settings.isCreatingReturnDeparture) {
            binding.priceSummaryRowView.setup(checkoutContext)
            binding.priceSummaryRowView.visibility = if (!Settings.isCreatingReturnDeparture) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        binding.goToNextStepButton.setOnClickListener { goToNextStep() }

        AnalyticsTracker.trackScreen(Screens.TicketType, Settings.isCreatingReturnDeparture)
    }

    /**
     * Sizes the scroll view by row count. With 3 items, giving two grid rows, its height is set to
     * 0; with 1 or 2 items, a single row, it wraps its content.
     */
    private fun setupCentering() {
        if (adapter.itemCount > 2) {
            binding.scrollView.layoutParams.height = 0
        } else {
            binding.scrollView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Stores the choice and rebuilds the rows so the `selected` flags follow it. It then updates
     * the price summary in the return flow and moves straight on to the next step.
     */
    override fun onSelected(ticketType: TicketType) {
        checkoutContext.selectedTicketType = ticketType
        adapter.refreshList(binding.ticketTypeList, dataSource)

        if (Settings.isCreatingReturnDeparture) {
            binding.priceSummaryRowView.updatePrice(checkoutContext, true)
        }

        goToNextStep()
    }

    /**
     * Saves the context before navigating so the next step sees the chosen type. Whether the
     * choice equals the departure's default price type is passed to analytics.
     */
    private fun goToNextStep() {
        CheckoutContextRepository.shared.save(checkoutContext)
        val isDefault =
            (checkoutContext.selectedTicketType == checkoutContext.departure.defaultPrice().ticketType)
        AnalyticsTracker.trackSelectTicketTypeEvent(checkoutContext, isDefault)

        Navigator.nextCheckoutStep(
            this.findNavController(),
            R.id.ticketTypeFragment,
            checkoutContext
        )
    }

    /**
     * Takes over the activity's back handling while this fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        mainActivity?.backNavigationDelegate = this
    }

    override fun onPause() {
        super.onPause()
        // Clears the back delegate only if it still points here, so a handler registered by
        // another screen is not removed.
        if (mainActivity?.backNavigationDelegate == this) {
            mainActivity?.backNavigationDelegate = null
        }
    }
}
