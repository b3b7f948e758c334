/*
 * Base for checkout dialogs. It loads the shared checkout context when the dialog is created and,
 * when departureExpiry is set, shows the departures-expired alert if the
 * DeparturesOrReservationExpired action arrives while the dialog is visible.
 */
package dk.telnerex.ui.checkout

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.model.CheckoutContext
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.shared.BaseDialogFragment

abstract class CheckoutDialogFragment<ViewBindingType : ViewBinding>(
    private val departureExpiry: Boolean
) : BaseDialogFragment<ViewBindingType>() {
    protected lateinit var checkoutContext: CheckoutContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseCheckoutContext =
            CheckoutContextRepository.shared.getCheckoutContext() ?: run {
                findNavController().navigateUp()
                return
            }
        checkoutContext = baseCheckoutContext
    }

    @Receiver(
        actions = ["DeparturesOrReservationExpired"],
        registerAt = Receiver.RegisterAt.OnCreateOnDestroy
    )
    protected fun departuresExpired() {
        if (departureExpiry && isVisibleDialogFragment()) {
            CheckoutExpirationHandler.showDeparturesHasExpiredDialog(this)
        }
    }
}
