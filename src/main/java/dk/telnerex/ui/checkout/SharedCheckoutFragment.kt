/*
 * Base for checkout screens. When the view is created it sets up the main activity's app bar and
 * ticket banners from Settings flags. It then picks the checkout context from the repository that
 * matches Settings.currentCheckoutType and stores it in baseCheckoutContext. If there is no
 * context, it leaves the flow for the start screen instead. Subclasses toggle single banners
 * through the visibility helpers. The two constructor flags decide how the
 * "DeparturesOrReservationExpired" action is handled.
 */
package dk.telnerex.ui.checkout

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import dk.telnerex.R
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.Settings
import dk.telnerex.repositories.AgreementCheckoutContextRepository
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.handlers.AddReturnDepartureHandler

/**
 * reservationExpiry wins over departureExpiry, so a subclass passing (true, true) only ever gets
 * the reservation alert.
 */
abstract class SharedCheckoutFragment<ViewBindingType : ViewBinding>(
    private val departureExpiry: Boolean = true,
    private val reservationExpiry: Boolean = false
) : BaseFragment<ViewBindingType>() {

    /**
     * Set only by checkBaseCheckoutContext, so reading it before onViewCreated, or after a null
     * context sent the user away, throws UninitializedPropertyAccessException.
     */
    protected lateinit var baseCheckoutContext: BaseCheckoutContext

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainActivity = getMainActivity()
        mainActivity?.setAppBarDark(false)
        mainActivity?.showHelpButton = true
        val isEditingReservation = Settings.editingReservationNumber != null
        // The edit banner and the commuter banner never both start enabled: the commuter banner
        // needs an agreement id and no reservation being edited.
        mainActivity?.topBanners?.setupTicketBanner(
            allowedToShowEditTicketBanner = isEditingReservation,
            allowedToShowCreateReturnDepartureBanner = Settings.isCreatingReturnDeparture,
            allowedToShowOrderCommuterTicketBanner = Settings.commuterAgreementId != null && !isEditingReservation,
            allowedToShowOrderAgreementTicketBanner = true)

        var checkoutContext: BaseCheckoutContext? = null
        // The cast keeps the result nullable, so a missing context in any repository reaches
        // checkBaseCheckoutContext as null.
        when (Settings.currentCheckoutType) {
            CheckoutType.Normal -> {
                checkoutContext = CheckoutContextRepository.shared.checkoutContext as BaseCheckoutContext?
            }
            CheckoutType.Agreements -> {
                checkoutContext = AgreementCheckoutContextRepository.shared.checkoutContext as BaseCheckoutContext?
            }
            CheckoutType.Catering -> {
                checkoutContext = CateringCheckoutContextRepository.shared.checkoutContext as BaseCheckoutContext?
            }
        }
        checkBaseCheckoutContext(checkoutContext)
    }

    // Without a checkout context, leave the flow and go back to the start screen
    protected fun checkBaseCheckoutContext(baseCheckoutContext: BaseCheckoutContext?) {
        if (baseCheckoutContext != null) {
            this.baseCheckoutContext = baseCheckoutContext
        } else {
            // While a return departure is being added, that mode is stopped first and the back
            // stack is popped through findTicketFragment (inclusive), before the start screen is
            // shown.
            if (Settings.isCreatingReturnDeparture) {
                AddReturnDepartureHandler().stopAddReturnDeparture(false)
                findNavController().popBackStack(R.id.findTicketFragment, true)
            }
            Navigator.showStartFragment(findNavController())
        }
    }

    protected fun setEditTicketVisibility(visible: Boolean = true) {
        getMainActivity()?.topBanners?.updateTicketBanner(allowedToShowEditTicketBanner = visible)
    }

    protected fun setAddReturnDepartureVisibility(visible: Boolean = true) {
        getMainActivity()?.topBanners?.updateTicketBanner(allowedToShowCreateReturnDepartureBanner = visible)
    }

    protected fun setCommuterTicketVisibility(visible: Boolean = true) {
        getMainActivity()?.topBanners?.updateTicketBanner(allowedToShowOrderCommuterTicketBanner = visible)
    }

    @Receiver(actions = ["DeparturesOrReservationExpired"],
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    protected fun departuresOrReservationExpired() {
        val checkoutContext = CheckoutContextRepository.shared.checkoutContext
        // Only the Normal checkout type with a context in CheckoutContextRepository reacts.
        // Agreement and catering flows ignore this action.
        if (Settings.currentCheckoutType == CheckoutType.Normal && checkoutContext != null) {
            if (reservationExpiry) {
                handleReservationExpired()
            }else if(departureExpiry && isVisibleFragment(false)) {
                CheckoutExpirationHandler.showDeparturesHasExpiredDialog(this)
            }
        }
    }

    /**
     * Subclasses may override this. By default it shows an OK alert, and only after it is
     * dismissed does CheckoutExpirationHandler handle the expiry.
     */
    protected open fun handleReservationExpired() {
        with(getString(R.string.checkout_reservationsExpiredTitle)) {
            showAlertWithOkAction(
                title = this,
                message = getString(R.string.checkout_reservationsExpiredDescription),
                completed = { CheckoutExpirationHandler.departuresHasExpired(this@SharedCheckoutFragment) }
            )
        }
    }
}
