/*
 * Shows a dialog where the user either picks a whole route group or picks a start place and then a
 * destination in two steps. The startPlace field decides which step is showing, and it is passed
 * together with the route groups from the arguments into RouteSelectorDataSource to build the
 * list. The back button and the first place tap switch between the steps and call refreshList to
 * rebuild the rows. A final choice writes the route group and start location into Settings,
 * updates analytics, broadcasts "RouteChanged" and closes the dialog.
 */
package dk.telnerex.ui.findTicket.routeSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeRouteDirectionEvent
import dk.telnerex.core.analytics.trackChangeRouteGroupEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.DialogRouteSelectorBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.views.NoDividerItemDecoration
import splitties.init.appCtx

class RouteSelectorDialogFragment : BaseDialogFragment<DialogRouteSelectorBinding>(), RouteSelectorActionsDelegate {
    /**
     * Null means step one, where the start place is picked. Non-null means step two, where the
     * destination is picked.
     */
    private var startPlace: Place? = null
    /**
     * Kept from the navigation arguments so that refreshList can rebuild the rows without reading
     * the bundle again.
     */
    private var commuterRouteGroups: List<RouteGroup>? = null
    /**
     * Assigned only in init after the argument checks pass. Calling refreshList before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RouteSelectorAdapter
    private val dataSource = RouteSelectorDataSource()

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> DialogRouteSelectorBinding
        get() = DialogRouteSelectorBinding::inflate

    override fun init() {
        // When there are no arguments the dialog closes at once, because fromBundle needs a bundle
        // to read.
        val dialogNotNull = this.arguments
        if (dialogNotNull == null) {
            findNavController().navigateUp()
            return
        }
        val args: RouteSelectorDialogFragmentArgs = RouteSelectorDialogFragmentArgs.fromBundle(dialogNotNull)
        // Without a main activity the list is never set up, and the adapter stays uninitialised.
        val context = mainActivity ?: return

        binding.routesList.layoutManager = LinearLayoutManager(context)
        binding.routesList.addItemDecoration(NoDividerItemDecoration(context))
        adapter = RouteSelectorAdapter(context, this)
        commuterRouteGroups = args.commuterRouteGroups?.routeGroups
        // This first build runs on the calling thread. startPlace is still null here, so the
        // step-one rows are shown.
        adapter.setItems(dataSource.buildViewModels(commuterRouteGroups, startPlace))
        binding.routesList.adapter = adapter

        // Telnerex builds hide the step title and indicators, so only other environments show
        // the two-step progress.
        binding.stepTitleTextView.visibility = if (Environment.isTelnerex) View.GONE else View.VISIBLE
        binding.stepIndicatorsView.visibility = if (Environment.isTelnerex) View.GONE else View.VISIBLE
        // Returns to step one: it clears the start place, hides the back button and swaps the
        // indicator colours back.
        binding.backButton.setOnClickListener {
            startPlace = null
            refreshList()
            binding.backButton.visibility = View.GONE
            binding.stepTitleTextView.text = appCtx.getString(R.string.routeSelectorDialog_step1)
            binding.stepIndicatorOne.setBackgroundColor(appCtx.getColor(R.color.darkBackgroundOnYellow))
            binding.stepIndicatorTwo.setBackgroundColor(appCtx.getColor(R.color.darkBackground))
        }
        AnalyticsTracker.trackScreen(Screens.RouteSelector, Settings.isCreatingReturnDeparture)
    }

    override fun onDestroyView() {
        // Drops the click lambda, which captures this fragment, before the base class tears down
        // the view.
        binding.backButton.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * Nothing is written when the tapped group is already current. The dialog closes either way.
     */
    override fun onSelectedRoute(routeGroup: RouteGroup) {
        if (routeGroup != Settings.currentTicketsRouteGroup) {
            AnalyticsTracker.trackChangeRouteGroupEvent(Settings.currentTicketsRouteGroup, routeGroup)
            Settings.currentTicketsRouteGroup = routeGroup
            // Start location resets to the first element of the group's default direction. The
            // cast throws if that element is not a Place.
            Settings.currentStartLocation = (routeGroup.defaultDirection().first as Place)
            AnalyticsTracker.updateStateTracking()
            // Sent after Settings is updated, so receivers read the new route.
            LocalBroadcastManager.getInstance(appCtx).broadcastNotification("RouteChanged")
        }
        findNavController().navigateUp()
    }

    override fun onSelectedSinglePlace(place: Place, routeGroup: RouteGroup) {
        // The local copy lets the compiler treat the start place as non-null in the else branch.
        val _startPlace = this.startPlace
        if (_startPlace == null) {
            // First step: remember the start place and let the user pick the destination
            startPlace = place
            refreshList()
            binding.backButton.visibility = View.VISIBLE
            binding.stepTitleTextView.text = appCtx.getString(R.string.routeSelectorDialog_step2)
            binding.stepIndicatorOne.setBackgroundColor(appCtx.getColor(R.color.darkBackground))
            binding.stepIndicatorTwo.setBackgroundColor(appCtx.getColor(R.color.darkBackgroundOnYellow))
        } else {
            // Example: same group, current start A, chosen start B gives changedDirection true, so
            // it saves and logs a direction change. Same group where A is both the current start
            // and the default first place gives no change, so it only closes. A different group
            // always saves.
            val sameRouteGroup = routeGroup == Settings.currentTicketsRouteGroup
            val changedDirection = sameRouteGroup && Settings.currentStartLocation != this.startPlace
            val hasChanges = this.startPlace != (routeGroup.defaultDirection().first as Place) || changedDirection
            if (!sameRouteGroup || hasChanges) {
                AnalyticsTracker.trackChangeRouteGroupEvent(Settings.currentTicketsRouteGroup, routeGroup)
                Settings.currentTicketsRouteGroup = routeGroup
                // The saved start is the place from step one. The tapped place is used only in the
                // direction event.
                Settings.currentStartLocation = _startPlace
                AnalyticsTracker.updateStateTracking()
                if (changedDirection) {
                    AnalyticsTracker.trackChangeRouteDirectionEvent(place, _startPlace)
                }
                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("RouteChanged")
            }
            findNavController().navigateUp()
        }
    }

    fun refreshList() {
        // Builds the view models off the main thread. The RecyclerView post then applies them on
        // the UI thread.
        ensureOnBackgroundThread {
            binding.routesList.refreshListWithPlaces(
                adapter,
                dataSource.buildViewModels(commuterRouteGroups, startPlace)
            )
            ensureOnMainThread { mainActivity?.stopActivityLoader() }
        }
    }

    /**
     * A null RecyclerView skips the update. notifyDataSetChanged rebinds every row, because
     * setItems replaces the whole list.
     */
    private fun RecyclerView?.refreshListWithPlaces(adapter: BaseAdapter, items: List<BaseViewModel>) {
        this?.post {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }
}
