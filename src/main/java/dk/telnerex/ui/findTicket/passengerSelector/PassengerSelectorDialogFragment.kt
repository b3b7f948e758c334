/*
 * Edits the passenger counts for a ticket search. init seeds three quantity rows from
 * Settings.currentPassengers and labels the child and baby rows with age ranges from the current
 * route group's AgeSpan. Every row change goes to quantityRowChanged, which keeps confirm enabled
 * only while adults is non-zero. confirm stores the new Passengers and may switch transportation
 * from the navigation argument. It then broadcasts the change and returns to the find ticket
 * screen.
 */
package dk.telnerex.ui.findTicket.passengerSelector

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController

import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackChangeTransportationEvent
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.DialogPassengerSelectorBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.model.Passengers
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.model.profile.AgeSpan
import dk.telnerex.ui.shared.BaseDialogFragment

import splitties.init.appCtx

class PassengerSelectorDialogFragment : BaseDialogFragment<DialogPassengerSelectorBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> DialogPassengerSelectorBinding
        get() = DialogPassengerSelectorBinding::inflate

    override fun init() {
        val currentPassengers = Settings.currentPassengers
        val span = AgeSpan(Settings.currentTicketsRouteGroup)

        binding.adultsQuantityRow
            .setup(R.drawable.vector_drawable_adult, getString(R.string.passengerSelector_adults), currentPassengers.adults, ::quantityRowChanged, 1)

        // The destructured pair fills the label placeholder; for example, 2 and 15 give "2-15".
        val (childMinAge, childMaxAge) = span.children
        binding.childrenQuantityRow
            .setup(R.drawable.vector_drawable_child, "${getString(R.string.passengerSelector_children, "$childMinAge-$childMaxAge")}", currentPassengers.children, ::quantityRowChanged)

        val (babyMinAge, babyMaxAge) = span.babies
        binding.babiesQuantityRow
            .setup(R.drawable.vector_drawable_baby, "${getString(R.string.passengerSelector_babies, "$babyMinAge-$babyMaxAge")}", currentPassengers.babies, ::quantityRowChanged)

        binding.confirmButton
            .setOnClickListener { confirm() }

        AnalyticsTracker.trackScreen(Screens.PassengerSelector, Settings.isCreatingReturnDeparture)
    }

    private fun confirm() {
        Settings.currentPassengers = Passengers(
            binding.adultsQuantityRow.quantity, binding.childrenQuantityRow.quantity, binding.babiesQuantityRow.quantity
        )

        // Transportation changes only when an id argument was passed and resolves to a
        // transportation. The change event is tracked against the old value before Settings is
        // overwritten, and tracking state is refreshed afterwards.
        arguments?.let { args ->
            PassengerSelectorDialogFragmentArgs.fromBundle(args).newTransportationId?.let { transportationID ->
                Transportation.getTransportation(transportationID)?.let {
                    AnalyticsTracker.trackChangeTransportationEvent(Settings.currentTransportation, it)
                    Settings.currentTransportation = it
                    AnalyticsTracker.updateStateTracking()
                }
            }
        }

        // Settings are written first, so receivers of the broadcast read the new passengers and
        // transportation.
        LocalBroadcastManager.getInstance(appCtx).broadcastNotification("PassengersChanged")
        // Pops back to findTicketFragment and keeps it on the stack.
        findNavController().popBackStack(R.id.findTicketFragment, false)
    }

    private fun quantityRowChanged(changedQuantity: Int) {
        // Reads the rows directly, so confirm is enabled for 1 or more adults and disabled at 0.
        binding.confirmButton.isEnabled = binding.adultsQuantityRow.quantity != 0
    }
}
