/*
 * Binds one day-headline row of the find-ticket list: it reports the row's date to the actions
 * delegate, fills the headline texts and decides whether the route-guide block (icon, action text,
 * travel info) is visible. With location permission and the route guide on, it asks the shared
 * location manager for a location, then asks the maps service for the travel time. When that
 * answer arrives, the callback writes the travel text and shows the block. Without permission, the
 * action text offers to activate location instead. The click listener either logs a directions
 * event and opens directions, or requests permission, and it is removed when the row is recycled.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import android.location.Location
import androidx.core.view.isVisible
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackShowDirectionsEvent
import dk.telnerex.core.location.LocationManagerDelegate
import dk.telnerex.databinding.RowFindTicketDayHeadlineLocationBinding
import dk.telnerex.model.Place
import dk.telnerex.model.Settings
import dk.telnerex.services.AzureMapsService
import dk.telnerex.ui.findTicket.findTicket.FindTicketActionsDelegate
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseViewHolder
import dk.telnerex.ui.shared.handlers.FormatHandler
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

class DayHeadlineWithLocationViewHolder(val binding: RowFindTicketDayHeadlineLocationBinding) : BaseViewHolder(binding.root) {

    /**
     * Only the arrival callback in setupTimeToArrival sets this. The click listener sends it with
     * the directions analytics event, and it is 0 until a travel time has arrived.
     */
    private var timeToHarborInSeconds: Long = 0L

    fun bind(viewModel: DayHeadlineWithLocationViewModel, actionsDelegate: FindTicketActionsDelegate) {
        // This runs on every bind, so the delegate hears about each date as its row appears.
        actionsDelegate.scrolledToDate(viewModel.date)
        binding.preHeadlineTextView.isVisible = viewModel.showPreHeader
        binding.preHeadlineTextView.setText(R.string.dayHeadlineLocationCell_preHeader)
        binding.headlineTextView.setText(viewModel.headline)

        val harbor = viewModel.harbor

        // Reset hidden elements
        binding.iconImageView.isVisible = viewModel.showRouteGuide
        binding.locationActionTextView.isVisible = viewModel.showRouteGuide
        binding.travelInfoTextView.isVisible = viewModel.showRouteGuide

        if (viewModel.hasLocationPermission) {
            if (viewModel.showRouteGuide) {
                // The block's visibility depends on text left from an earlier bind or callback. A
                // freshly inflated row has no travel text, so the block stays hidden until the
                // asynchronous lookup fills it.
                val hideTextViews = binding.travelInfoTextView.text.isEmpty()
                binding.iconImageView.isVisible = !hideTextViews
                binding.locationActionTextView.isVisible = !hideTextViews
                binding.travelInfoTextView.isVisible = !hideTextViews

                binding.locationActionTextView.setText(R.string.dayHeadlineLocationCell_showDirections)
                // The lookup is asynchronous. This bind returns first, and the views change later
                // in the callback.
                setupTimeToArrival(harbor)
            }
        } else {
            // The block's visibility here still follows showRouteGuide from the reset above.
            binding.locationActionTextView.setText(R.string.dayHeadlineLocationCell_activateLocation)
            binding.travelInfoTextView.setText(R.string.dayHeadlineLocationCell_noLocationPermission)
        }

        // The listener captures this bind's view model, so the permission state it checks is the
        // one from the latest bind.
        binding.locationActionTextView.setOnClickListener {
            if (viewModel.hasLocationPermission) {
                AnalyticsTracker.trackShowDirectionsEvent(timeToHarborInSeconds)
                actionsDelegate.showDirectionsToHarbor()
            } else {
                actionsDelegate.requestLocationPermissions()
            }
        }
    }

    private fun setupTimeToArrival(harbor: Place) {
        // The `!!` requires MainActivity.shared to be set before any row binds with the route
        // guide on.
        MainActivity.shared!!.locationManager.getLocationWithCache(object: LocationManagerDelegate {
            override fun didDetermineLocation(location: Location) {
                AzureMapsService.getTimeToArrival(location, harbor.location()) { timeInSeconds ->
                    val firstStartPlaceForTicketsSelection = Settings.currentTicketsRouteGroup.getFirstRouteStartPlace(
                        Settings.currentStartLocation
                    )
                    // The result is applied only when a time came back and this harbor is the very
                    // same instance (reference equality) as the first start place of the current
                    // route group. Otherwise the row is left unchanged.
                    if (timeInSeconds != null && harbor === firstStartPlaceForTicketsSelection) {
                        this@DayHeadlineWithLocationViewHolder.timeToHarborInSeconds = timeInSeconds.toLong()
                        val startTime = LocalDateTime.now()
                        // The duration between now and now plus the seconds equals those seconds.
                        // For example, 1500 s reaches the formatter as 25 minutes.
                        val duration: Duration = Duration.between(startTime, startTime.plusSeconds(timeInSeconds.toLong()))
                        val minutesString = FormatHandler.durationFormat(duration, false)
                        binding.travelInfoTextView.text = appCtx.getString(R.string.dayHeadlineLocationCell_travelTimeToHarbor, minutesString, appCtx.getString(harbor.harborName()))

                        // Show elements
                        binding.iconImageView.isVisible = true
                        binding.locationActionTextView.isVisible = true
                        binding.travelInfoTextView.isVisible = true
                    }
                }
            }
        })
    }

    /**
     * Clearing the listener stops a recycled holder from holding the old view model and delegate.
     */
    override fun onViewRecycled() {
        binding.locationActionTextView.setOnClickListener(null)
    }
}
