/*
 * Shows one catering order in a dialog and lets the user cancel it while it is still in the
 * received state and its cancellation deadline has not passed. init reads the order from the
 * navigation arguments, fills the views and wires the cancel button. A tap on the button rechecks
 * the deadline, asks for confirmation and then calls the service. On success the order is removed
 * from the shared repository, a fragment result is posted and the dialog closes. On failure, a
 * reachability check picks which error text to show.
 */
package dk.telnerex.ui.catering.orderDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackRefundCateringOrder
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogCateringOrderDetailsBinding
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.repositories.CateringOrderRepository
import dk.telnerex.services.BaseService
import dk.telnerex.services.CateringService
import dk.telnerex.ui.catering.summary.views.CateringSummaryProductView
import dk.telnerex.ui.shared.BaseDialogFragment
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

class CateringOrderDetailsFragment : BaseDialogFragment<DialogCateringOrderDetailsBinding>() {
    /**
     * Assigned once in init from the navigation arguments and read by the cancel path; reading it
     * before init has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var order: CateringOrder

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogCateringOrderDetailsBinding
        get() = DialogCateringOrderDetailsBinding::inflate

    override fun init() {
        val arguments = arguments
        // Without arguments there is no order to show, so the dialog navigates back and returns
        // before order is assigned or the button listener is set.
        if (arguments == null) {
            findNavController().navigateUp()
            return
        }
        order = CateringOrderDetailsFragmentArgs.fromBundle(arguments).order

        binding.orderIdTextView.text = getString(R.string.catering_order_idPrefix) + " " + order.id

        val departure = order.departure
        binding.departureInfoView.setup(
            departure.departureTime,
            departure.arrivalTime,
            departure.departureHarborName,
            departure.arrivalHarborName,
            departure.ferryName
        )

        // Visibility is computed here when the dialog opens and again only after the
        // expired-deadline alert is dismissed, which is why cancelOrder checks the deadline again
        // on each tap.
        updateCancelButtonVisibility()
        setupProducts(order)

        binding.priceTextView.text = order.totalPrice().formatPrice()
        binding.emailTextView.text = order.email
        binding.phoneTextView.text = order.phoneNumber
        binding.nameTextView.text = order.name

        binding.cancelButton.setOnClickListener { cancelOrder() }
    }

    private fun setupProducts(order: CateringOrder) {
        for (item in order.products) {
            // Each product gets its own view, appended in the order the products are stored;
            // passing false as the last argument is the display choice for this list.
            val itemView = CateringSummaryProductView(appCtx)
            itemView.setup(null, item, false)
            binding.productsList.addView(itemView)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringOrderDetails)
    }

    private fun updateCancelButtonVisibility() {
        // Requires both conditions, so an order in any other status never shows the button,
        // whatever the time.
        binding.cancelButton.isVisible = order.status == CateringOrder.OrderStatus.Received && !hasCancellationTimeExpired()
    }

    private fun hasCancellationTimeExpired(): Boolean {
        // The deadline is startDateTime minus the configured offset, compared with the device's
        // local clock; for example, with a 24-hour offset and a start at 12:00 tomorrow,
        // cancelling is allowed until 12:00 today.
        return order.startDateTime.minus(Constants.Catering.orderCancellationExpirationTime)
            .isBefore(LocalDateTime.now())
    }

    private fun cancelOrder() {
        // The dialog may have stayed open past the deadline since init, so the time is checked
        // again here; dismissing the alert then hides the button.
        if (hasCancellationTimeExpired()) {
            showAlertWithOkAction(
                R.string.cateringOrderDetails_cancelTimeExceededDialog_title,
                R.string.cateringOrderDetails_cancelTimeExceededDialog_description
            ) {
                updateCancelButtonVisibility()
            }
        } else {
            // Because setCancelable is false, only the two buttons close this confirmation; the
            // negative one does nothing else.
            AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setTitle(R.string.cateringOrderDetails_cancelDialog_title)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cateringOrderDetails_cancelDialog_cancel)) { _, _ -> }
                .setPositiveButton(getString(R.string.dialog_ok)) { _, _ -> startCancelOrder() }
                .showWithDarkStyle()
        }
    }

    private fun startCancelOrder() {
        showLoadingDialog(R.string.cateringOrderDetails_awaitCancelOrder)

        val service = CateringService()
        // A new service is created for each attempt; the first lambda handles success and the
        // second handles failure.
        service.cancelOrder(order.id, {
            hideLoadingDialog()
            // The repository removal and the refund tracking happen as soon as the call succeeds,
            // before the user confirms the success alert.
            CateringOrderRepository.shared.remove(order)
            AnalyticsTracker.trackRefundCateringOrder(order)

            showAlertWithOkAction(
                R.string.cateringOrderDetails_cancelSuccessDialog_title,
                R.string.cateringOrderDetails_cancelSuccessDialog_description
            ) {
                // The result bundle is empty, so the listener learns only that a cancellation
                // happened, not which order was cancelled.
                setFragmentResult("CancelledOrderRequestKey", bundleOf())
                close()
            }
        }, {
            onCancelOrderFailed()
        })
    }

    private fun onCancelOrderFailed() {
        // The loading dialog stays up until the reachability callback returns; that callback then
        // chooses between the offline text and the general failure text.
        BaseService.isInternetReachable { isInternetReachable ->
            hideLoadingDialog()

            val description = if (isInternetReachable)
                R.string.cateringOrderDetails_cancelFailedDialog_description
            else
                R.string.cateringOrderDetails_cancelFailedDialog_descriptionOffline

            showAlertWithOkAction(R.string.cateringOrderDetails_cancelFailedDialog_title, description)
        }
    }
}
