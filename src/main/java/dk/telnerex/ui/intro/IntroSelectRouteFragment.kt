/*
 * Intro screen where the user picks a route group, either straight from the list or by tapping two
 * single places in turn. The list comes from RouteSelectorDataSource. After the first place tap it
 * is rebuilt with that place as input. A finished choice is written to
 * Settings.currentTicketsRouteGroup and Settings.currentStartLocation. closeView then returns to
 * the previous screen or, mid-intro, marks the step done and opens the start fragment. init must
 * run before refreshList, because refreshList uses the adapter that init assigns.
 */
package dk.telnerex.ui.intro

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.FragmentIntroSelectRouteBinding
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.ui.findTicket.routeSelector.RouteSelectorActionsDelegate
import dk.telnerex.ui.findTicket.routeSelector.RouteSelectorAdapter
import dk.telnerex.ui.findTicket.routeSelector.RouteSelectorDataSource
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseAdapter
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.BaseViewModel
import dk.telnerex.ui.shared.views.BannerView
import dk.telnerex.ui.shared.views.NoDividerItemDecoration

class IntroSelectRouteFragment : BaseFragment<FragmentIntroSelectRouteBinding>(),
    RouteSelectorActionsDelegate {
    private lateinit var adapter: RouteSelectorAdapter
    /**
     * Null until the first single-place tap. While null, the next tap only stores a place and
     * rebuilds the list. Once set, the next tap finishes the selection.
     */
    private var startPlace: Place? = null
    private val dataSource = RouteSelectorDataSource(false)
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentIntroSelectRouteBinding =
        FragmentIntroSelectRouteBinding::inflate

    override fun init() {
        // With no main activity, init stops here before the adapter is assigned, and nothing is
        // tracked.
        val context = getMainActivity() ?: return
        binding.routesList.layoutManager = LinearLayoutManager(context)
        binding.routesList.addItemDecoration(NoDividerItemDecoration(context))
        adapter = RouteSelectorAdapter(context, this).apply {
            setItems(dataSource.buildViewModels(null, startPlace))
        }
        binding.routesList.adapter = adapter
        AnalyticsTracker.trackScreen(Screens.IntroRouteSelector)
    }

    override fun onResume() {
        super.onResume()
        MainActivity.shared?.topBanners?.setupProfileBanner(BannerView.BannerProfileStyle.Hidden)
    }

    override fun onSelectedRoute(routeGroup: RouteGroup) {
        Settings.currentTicketsRouteGroup = routeGroup
        // A direct route pick always starts from the first end of the group's default direction.
        Settings.currentStartLocation = routeGroup.defaultDirection().first
        closeView()
    }

    override fun onSelectedSinglePlace(place: Place, routeGroup: RouteGroup) {
        if (startPlace == null) {
            startPlace = place
            refreshList()
        } else {
            // With a default direction (A, B), a tap on A starts at B, a tap on B starts at A, and
            // a place matching neither starts at B.
            val (first, second) = routeGroup.defaultDirection()
            Settings.currentTicketsRouteGroup = routeGroup
            // Start from the end of the default direction that was not picked
            Settings.currentStartLocation = if (place != second) second else first
            closeView()
        }
    }

    fun refreshList() {
        // The view models are built off the main thread. The adapter update is then handed to the
        // recycler view's own queue, and stopping the loader is sent to the main thread
        // separately.
        ensureOnBackgroundThread {
            refreshListWithPlaces(
                binding.routesList,
                adapter,
                dataSource.buildViewModels(null, startPlace)
            )
            ensureOnMainThread {
                (getMainActivity())?.stopActivityLoader()
            }
        }
    }

    private fun refreshListWithPlaces(
        recyclerView: RecyclerView?,
        adapter: BaseAdapter,
        items: List<BaseViewModel>
    ) {
        // A null recycler view means the new items are dropped. Otherwise the whole list is
        // replaced and fully redrawn, not diffed.
        recyclerView?.post {
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun closeView() {
        // Tracking state is refreshed after Settings has been changed and before the navigation
        // below.
        AnalyticsTracker.updateStateTracking()
        // Once the intro has been completed, this screen was opened for editing, so it just pops
        // back. During the intro it records the step and moves on from this fragment's id.
        if (Settings.Intro.hasCompletedIntroFlow) {
            findNavController().navigateUp()
        } else {
            Settings.Intro.selectRouteStepCompleted = true
            Navigator.showStartFragment(findNavController(), R.id.introSelectRouteFragment)
        }
    }
}
