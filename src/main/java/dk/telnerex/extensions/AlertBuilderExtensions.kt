/*
 * Shows AlertDialog.Builder content through custom data-bound layouts instead of the builder's
 * default title and message views. The generic and change-booking variants read the title and
 * message already set on the builder by reflection, copy them into the inflated layout, clear them
 * on the builder, and install the layout with a transparent background. The booking-created
 * variant fills its layout from string resources chosen by CateringOptionsStyle and records
 * analytics for both the view and the button selection. Each show function calls show() only when
 * the context is not a finishing Activity and returns null otherwise.
 */
package dk.telnerex.extensions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackSelectAfterTicketPurchasePromotion
import dk.telnerex.core.analytics.trackSelectReorderPromotion
import dk.telnerex.core.analytics.trackViewAfterTicketPurchasePromotion
import dk.telnerex.core.analytics.trackViewReorderPromotion
import dk.telnerex.databinding.CustomAlertDialogBinding
import dk.telnerex.databinding.CustomAlertDialogBookingCreatedBinding
import dk.telnerex.databinding.CustomAlertDialogChangeBookingBinding
import dk.telnerex.model.CateringOptionsStyle

fun AlertDialog.Builder.showWithDarkStyle(): AlertDialog? {
    val customAlertDialogBinding = CustomAlertDialogBinding.inflate(LayoutInflater.from(context))
    customAlertDialogBinding.run {
        titleTextView.text = getPrivateBuilderParameter("mTitle")
        messageTextView.text = getPrivateBuilderParameter("mMessage")
        // The message view is collapsed when the copied message is empty, so a title-only dialog
        // leaves no blank space.
        messageTextView.visibility = if (messageTextView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
    // We've set our own title and message here, so we remove the ones set from the builder to avoid confusion.
    setTitle(null)
    setMessage(null)
    setView(customAlertDialogBinding.root)
    // The transparent root background means only the custom layout's own drawing is visible.
    customAlertDialogBinding.root.background = ColorDrawable(Color.TRANSPARENT)
    // The safe cast means a context that is not an Activity still shows the dialog. Only an
    // Activity that is finishing skips show() and yields null.
    return if ((context as? Activity)?.isFinishing != true) show() else null
}

fun AlertDialog.Builder.showChangeBookingWithCateringDialog(): AlertDialog? {
    val alertDialogBinding = CustomAlertDialogChangeBookingBinding.inflate(LayoutInflater.from(context))
    alertDialogBinding.run {
        titleTextView.text = getPrivateBuilderParameter("mTitle")
        messageTextView.text = getPrivateBuilderParameter("mMessage")
        messageTextView.visibility = if (messageTextView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
    // We've set our own title and message here, so we remove the ones set from the builder to avoid confusion.
    setTitle(null)
    setMessage(null)
    setView(alertDialogBinding.root)
    alertDialogBinding.root.background = ColorDrawable(Color.TRANSPARENT)
    // This screen event is recorded before the finishing check, so it is logged even when no
    // dialog is shown.
    AnalyticsTracker.trackScreen(Screens.ChangeBookingDialog)

    return if ((context as? Activity)?.isFinishing != true) show() else null
}

fun AlertDialog.Builder.showBookingCreatedIncludingCateringPromotionDialog(cateringOptionsStyle: CateringOptionsStyle, proceedToTickets: () -> Unit, proceedToCatering: () -> Unit): AlertDialog? {
    val alertDialogBookingCreatedBinding = CustomAlertDialogBookingCreatedBinding.inflate(LayoutInflater.from(context))

    // We've set our own title and message here, so we remove the ones set from the builder to avoid confusion.
    setTitle(null)
    setMessage(null)

    // The click listeners capture this variable, and it is assigned only after show(), so each
    // listener can dismiss its own dialog.
    var alertDialog: AlertDialog? = null
    // Any style other than New selects the reorder texts and reorder analytics events.
    val isNewCateringOptions = cateringOptionsStyle == CateringOptionsStyle.New
    if (isNewCateringOptions) AnalyticsTracker.trackViewAfterTicketPurchasePromotion() else AnalyticsTracker.trackViewReorderPromotion()
    alertDialogBookingCreatedBinding.run {
        cateringTitleTextView.setText(if (isNewCateringOptions) R.string.catering_dialog_createdBooking_catering_new_headline else R.string.catering_dialog_createdBooking_catering_reorder_headline)
        cateringDescriptionTextView.setText(if (isNewCateringOptions) R.string.catering_dialog_createdBooking_catering_new_information else R.string.catering_dialog_createdBooking_catering_reorder_information)
        orderCateringButton.setText(if (isNewCateringOptions) R.string.catering_dialog_createdBooking_catering_new_button else R.string.catering_dialog_createdBooking_catering_reorder_button)

        // Records the selection, runs proceedToCatering, then dismisses the dialog. The tickets
        // button does the same without an analytics event.
        orderCateringButton.setOnClickListener {
            if (isNewCateringOptions) AnalyticsTracker.trackSelectAfterTicketPurchasePromotion() else AnalyticsTracker.trackSelectReorderPromotion()
            proceedToCatering()
            alertDialog?.dismiss()
        }
        continueToTicketsButton.setOnClickListener {
            proceedToTickets()
            alertDialog?.dismiss()
        }
    }

    setView(alertDialogBookingCreatedBinding.root)
    alertDialogBookingCreatedBinding.root.background = ColorDrawable(Color.TRANSPARENT)

    AnalyticsTracker.trackScreen(Screens.BookingCreatedDialog)

    return if ((context as? Activity)?.isFinishing != true) {
        alertDialog = show()
        alertDialog
    } else null
}

/**
 * Uses reflection to read the builder's declared field P and then the named field on that object,
 * making both accessible first. A missing name throws NoSuchFieldException. Because the cast to T
 * is unchecked, a wrong type only fails where the value is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> AlertDialog.Builder.getPrivateBuilderParameter(parameterKey: String): T {
    val pMember = javaClass.getDeclaredField("P")
    pMember.isAccessible = true
    val pInstance = pMember.get(this)
    val parameter = pInstance.javaClass.getDeclaredField(parameterKey).apply {
        isAccessible = true
    }
    return parameter.get(pInstance) as T
}
