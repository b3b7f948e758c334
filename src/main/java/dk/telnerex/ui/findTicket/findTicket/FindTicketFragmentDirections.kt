/*
 * Builds the navigation directions for each action that leaves the find-ticket screen, so callers
 * pass typed values instead of filling bundles by hand. Each companion factory returns one of two
 * things: an ActionOnlyNavDirections that carries only an action id, or a private data class that
 * holds the arguments and turns them into a Bundle whenever the navigation component reads its
 * arguments. The bundle keys are string literals and have to match the argument names the
 * destination screens read. Each read of arguments builds a fresh Bundle, and no state is shared
 * between instances.
 */
package dk.telnerex.ui.findTicket.findTicket

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.CommuterRouteGroups
import dk.telnerex.model.Ticket
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so all access goes through the
 * companion factories.
 */
class FindTicketFragmentDirections private constructor() {
    companion object {
        /**
         * A null route-group value is accepted here and stored under its key as a null entry, not
         * left out.
         */
        fun actionFindTicketFragmentToRouteSelectorDialogFragment(
            commuterRouteGroups: CommuterRouteGroups?
        ): NavDirections = ActionFindTicketFragmentToRouteSelectorDialogFragment(commuterRouteGroups)

        fun actionFindTicketFragmentToDateSelectorDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_dateSelectorDialogFragment)

        /**
         * A null id is passed straight through and stored under its key as a null string.
         */
        fun actionFindTicketFragmentToPassengerSelectorDialogFragment(newTransportationId: String?): NavDirections =
            ActionFindTicketFragmentToPassengerSelectorDialogFragment(newTransportationId)

        fun actionFindTicketFragmentToPurchaseOptionsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_purchaseOptionsFragment)

        fun actionFindTicketFragmentToTransportTypeSelectorDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_transportTypeSelectorDialogFragment)

        fun actionFindTicketFragmentToTicketTypeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_ticketTypeFragment)

        fun actionFindTicketFragmentToBookingSummaryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_bookingSummaryFragment)

        /**
         * This factory requires a non-null ticket, while the early check-in factory below accepts
         * a null one.
         */
        fun actionFindTicketFragmentToTicketDetailsDialogFragment(ticket: Ticket): NavDirections =
            ActionFindTicketFragmentToTicketDetailsDialogFragment(ticket)

        fun actionFindTicketFragmentToFindTicketFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_findTicketFragment)

        fun actionFindTicketFragmentToPassengerCreationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_passengerCreationFragment)

        fun actionFindTicketFragmentToPassengerNamedSelectorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_findTicketFragment_to_passengerNamedSelectorFragment)

        /**
         * Every value except screen has a default, so a caller that skips any earlier argument has
         * to pass screen by name.
         */
        fun actionFindTicketFragmentToProfileSignUpFragment(
            isFullScreen: Boolean = false,
            firstName: String? = null,
            lastName: String? = null,
            phoneNumberCode: String? = null,
            phoneNumber: String? = null,
            postalCode: String? = null,
            email: String? = null,
            screen: Screens,
        ): NavDirections = ActionFindTicketFragmentToProfileSignUpFragment(
            isFullScreen = isFullScreen,
            firstName = firstName,
            lastName = lastName,
            phoneNumberCode = phoneNumberCode,
            phoneNumber = phoneNumber,
            postalCode = postalCode,
            email = email,
            screen = screen,
        )

        fun actionFindTicketFragmentToProfileLoginDialogFragment(screen: Screens): NavDirections =
            ActionFindTicketFragmentToProfileLoginDialogFragment(screen)

        fun actionFindTicketFragmentToEarlyCheckInDetailsFragment(
            ticket: Ticket?,
            phoneNumber: String?,
            reservationNumber: String?
        ): NavDirections = ActionFindTicketFragmentToEarlyCheckInDetailsFragment(
            ticket = ticket, phoneNumber = phoneNumber, reservationNumber = reservationNumber
        )
    }

    /**
     * Being a data class gives equality by value: two instances with equal route groups compare
     * equal and hash the same.
     */
    private data class ActionFindTicketFragmentToRouteSelectorDialogFragment(
        public val commuterRouteGroups: CommuterRouteGroups?
    ) : NavDirections {
        override val actionId: Int = R.id.action_findTicketFragment_to_routeSelectorDialogFragment

        override val arguments: Bundle
            /**
             * The warning is suppressed because each cast only runs in the branch where a runtime
             * check has already confirmed that the class implements the target interface.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The class is checked at runtime, and Parcelable is tried first. A type that
                // implements both interfaces is therefore stored with putParcelable, and one that
                // implements only Serializable reaches the second branch.
                if (Parcelable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
                    result.putParcelable("commuterRouteGroups", this.commuterRouteGroups as
                            Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CommuterRouteGroups::class.java)) {
                    result.putSerializable("commuterRouteGroups",
                            this.commuterRouteGroups as Serializable?)
                } else {
                    // This is thrown when arguments is read during navigation, not when the
                    // factory builds the directions object, so a bad argument type only fails at
                    // that later point.
                    throw UnsupportedOperationException(CommuterRouteGroups::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionFindTicketFragmentToPassengerSelectorDialogFragment(
        public val newTransportationId: String?
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_findTicketFragment_to_passengerSelectorDialogFragment

        /**
         * Nothing here needs a type check, because a String goes straight into the bundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("newTransportationId", this.newTransportationId)
                return result
            }
    }

    /**
     * The ticket is non-null here, so the casts below are to non-nullable Parcelable or
     * Serializable.
     */
    private data class ActionFindTicketFragmentToTicketDetailsDialogFragment(
        public val ticket: Ticket
    ) : NavDirections {
        override val actionId: Int = R.id.action_findTicketFragment_to_ticketDetailsDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Ticket::class.java)) {
                    result.putParcelable("ticket", this.ticket as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
                    result.putSerializable("ticket", this.ticket as Serializable)
                } else {
                    throw UnsupportedOperationException(Ticket::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * These defaults repeat the factory's defaults. Changing one without the other gives different
     * results depending on whether the class is built through the factory or directly.
     */
    private data class ActionFindTicketFragmentToProfileSignUpFragment(
        val isFullScreen: Boolean = false,
        val firstName: String? = null,
        val lastName: String? = null,
        val phoneNumberCode: String? = null,
        val phoneNumber: String? = null,
        val postalCode: String? = null,
        val email: String? = null,
        val screen: Screens
    ) : NavDirections {
        override val actionId: Int = R.id.action_findTicketFragment_to_profileSignUpFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // isFullScreen is always written, so the key is present even when it was left at
                // false.
                result.putBoolean("isFullScreen", this.isFullScreen)
                // Each optional string is written even when it is null, so every key exists in the
                // bundle whether or not it holds a value.
                result.putString("firstName", this.firstName)
                result.putString("lastName", this.lastName)
                result.putString("phoneNumberCode", this.phoneNumberCode)
                result.putString("phoneNumber", this.phoneNumber)
                result.putString("postalCode", this.postalCode)
                result.putString("email", this.email)
                // screen goes through the same Parcelable-then-Serializable check as the other
                // object arguments. It is written after the strings, so a failure here still
                // discards the whole bundle.
                if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
                    result.putParcelable("screen", this.screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
                    result.putSerializable("screen", this.screen as Serializable)
                } else {
                    throw UnsupportedOperationException(Screens::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This holds only the screen value, and its bundle matches the sign-up bundle's screen entry
     * under the same key.
     */
    private data class ActionFindTicketFragmentToProfileLoginDialogFragment(
        public val screen: Screens
    ) : NavDirections {
        override val actionId: Int = R.id.action_findTicketFragment_to_profileLoginDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
                    result.putParcelable("screen", this.screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
                    result.putSerializable("screen", this.screen as Serializable)
                } else {
                    throw UnsupportedOperationException(Screens::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * All three values are nullable. A null ticket goes into the bundle as a null entry after
     * passing the same type check.
     */
    private data class ActionFindTicketFragmentToEarlyCheckInDetailsFragment(
        public val ticket: Ticket?,
        public val phoneNumber: String?,
        public val reservationNumber: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_findTicketFragment_to_earlyCheckInDetailsFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Ticket::class.java)) {
                    result.putParcelable("ticket", this.ticket as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Ticket::class.java)) {
                    result.putSerializable("ticket", this.ticket as Serializable?)
                } else {
                    throw UnsupportedOperationException(Ticket::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // These strings are added only after the ticket branch succeeds. If the type check
                // throws, the getter produces no bundle at all.
                result.putString("phoneNumber", this.phoneNumber)
                result.putString("reservationNumber", this.reservationNumber)
                return result
            }
    }
}
