/*
 * Presents the transport type picker as a dialog. init sets up a two-column grid with horizontal
 * and vertical dividers and fills the adapter from the data source. It shows the show-more button
 * only when the data source reports more items than the collapsed list holds. The fragment is the
 * adapter's actions delegate, so row taps return to onSelected. A walking choice navigates on to
 * the passenger selector with its id; any other choice becomes the current transportation, is
 * tracked and broadcast, and then the dialog closes.
 */
package dk.telnerex.ui.findTicket.transportTypeSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeTransportationEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.DialogTransportTypeSelectorBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.shared.BaseDialogFragment

import splitties.init.appCtx

class TransportTypeSelectorDialogFragment :
    BaseDialogFragment<DialogTransportTypeSelectorBinding>(),
    TransportTypeSelectorActionsDelegate {

    /**
     * Held for the fragment's lifetime so expand rebuilds from the same expanded state that init
     * read.
     */
    private val dataSource = TransportTypeSelectorDataSource()
    private lateinit var adapter: TransportTypeSelectorAdapter

    override fun init() {
        // Without an activity, the list, the show-more button and screen tracking are all skipped.
        val mainActivity = mainActivity ?: return

        binding.transportTypeList.layoutManager = GridLayoutManager(mainActivity, 2)


        val horizontalItemDecoration =
            DividerItemDecoration(mainActivity, DividerItemDecoration.HORIZONTAL)
        val horizontalDivider = mainActivity.getDrawable(R.drawable.list_item_divider_horizontal)
        // The !! throws if the divider drawable cannot be loaded.
        horizontalItemDecoration.setDrawable(horizontalDivider!!)
        binding.transportTypeList.addItemDecoration(horizontalItemDecoration)

        val verticalItemDecoration =
            DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL)
        val verticalDivider = mainActivity.getDrawable(R.drawable.list_item_divider_vertical)
        verticalItemDecoration.setDrawable(verticalDivider!!)
        binding.transportTypeList.addItemDecoration(verticalItemDecoration)

        adapter = TransportTypeSelectorAdapter(mainActivity, this)
        // buildViewModels must run before expandable is read below, since it is what sets that
        // flag.
        adapter.setItems(dataSource.buildViewModels())
        binding.transportTypeList.adapter = adapter

        binding.showMoreButton.visibility =
            if (dataSource.expandable) View.VISIBLE else View.GONE

        binding.showMoreButton.setOnClickListener {
            expand()
        }

        AnalyticsTracker.trackScreen(Screens.TransportTypeSelector, Settings.isCreatingReturnDeparture)
    }

    override fun onSelected(transportation: Transportation) {
        // Walking leaves the current transportation unchanged here and only passes its id on as
        // the newTransportationId argument.
        if (transportation.type == TransportationType.Walking) {
            val action  =
                TransportTypeSelectorDialogFragmentDirections.actionTransportTypeSelectorDialogFragmentToPassengerSelectorDialogFragment(
                    transportation.id
                )
            findNavController().navigateSafe(action)
        } else {
            // The event is tracked before the assignment so it still receives both the old and the
            // new transportation.
            AnalyticsTracker.trackChangeTransportationEvent(Settings.currentTransportation, transportation)
            Settings.currentTransportation = transportation
            AnalyticsTracker.updateStateTracking()

            // The broadcast follows the assignment, so listeners that read Settings see the new
            // transportation.
            LocalBroadcastManager.getInstance(appCtx)
                .broadcastNotification("PassengersChanged")
            findNavController().navigateUp()
        }
    }

    private fun expand() {
        // expanded is set before refreshList is given the data source, so the rebuilt list
        // includes every transportation.
        dataSource.expanded = true
        binding.showMoreButton.visibility = View.GONE

        adapter.refreshList(binding.transportTypeList, dataSource)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogTransportTypeSelectorBinding = DialogTransportTypeSelectorBinding::inflate
}
