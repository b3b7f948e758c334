/*
 * Renders one commuter agreement as a ticket-shaped card and passes taps on it to an optional
 * delegate. The layout is inflated into the view at construction, and init wires the container's
 * click to that delegate. setup copies a CommuterAgreement's transportation name, registration
 * text, size, image and passenger count into the bound views and installs the card backgrounds.
 * Because setup assigns every field, and clears the ones whose value is missing, it can be called
 * again to rebind the same view to another agreement.
 */
package dk.telnerex.ui.agreements.agreements

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import dk.telnerex.R
import dk.telnerex.databinding.CustomCommuterAgreementBinding
import dk.telnerex.model.CommuterAgreement
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.agreements.CircleCutoutRightBackgroundDrawable
import dk.telnerex.ui.tickets.TicketBackgroundDrawable
import splitties.init.appCtx

class CommuterAgreementView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    interface CommuterAgreementDelegate {
        fun orderTicketClicked()
    }

    /**
     * Attached to this layout at construction, so the child views exist before init registers the
     * click listener.
     */
    private val binding: CustomCommuterAgreementBinding = CustomCommuterAgreementBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * While this is null, taps on the card are dropped without error.
     */
    var delegate: CommuterAgreementDelegate? = null
    init {
        binding.viewContainerLayout.setOnClickListener {
            orderTicketClicked()
        }
    }

    fun setup(commuterAgreement: CommuterAgreement) {
        binding.transportationTypeTextView.text = commuterAgreement.transportation?.nameId?.let { context.getString(it) }.orEmpty()

        val textId = commuterAgreement.textId
        // Walking entries show textId as it is. Any other type, or a missing transportation, wraps
        // it in the registration-number string.
        binding.regNumberTextView.text = if (commuterAgreement.transportation?.type == TransportationType.Walking) {
            textId
        } else {
            context.getString(R.string.agreements_commuter_agreement_regno, textId)
        }
        // Height and length arrive in centimeters. A missing value blanks the label rather than
        // leaving text from an earlier setup call. The length is shown in
        // transportationWidthTextView.
        binding.transportationHeightTextView.text = commuterAgreement.transportation?.height?.let { transportationLabelFormatter(it) }.orEmpty()
        binding.transportationWidthTextView.text = commuterAgreement.transportation?.length?.let { transportationLabelFormatter(it) }.orEmpty()
        val imageId = commuterAgreement.transportation?.type?.imageId

        if (imageId == null) {
            binding.transportationImageView.setImageDrawable(null)
        } else {
            binding.transportationImageView.setImageResource(imageId)
        }
        // For example, a maxPersons of 4 shows "4x".
        binding.numberOfPassengersTextView.text = commuterAgreement.transportation?.maxPersons?.let { "${it}x" }.orEmpty()

        binding.viewContainerLayout.background = TicketBackgroundDrawable()

        binding.rightViewContainerLayout.background = CircleCutoutRightBackgroundDrawable(
            CircleCutoutRightBackgroundDrawable.CirclePlacement.VerticalCenter,
            appCtx.getColor(R.color.darkBackground)
        )

        val commuterTicketColor = ResourcesCompat.getColor(resources, R.color.commuterTicket, null)
        // The pressed shade keeps the same hue and saturation at 80% of the brightness.
        val commuterTicketDarkerColor = modifyBrightness(commuterTicketColor, 0.8f)
        binding.orangeBackgroundView.background = createButtonStateListDrawable(
            CircleCutoutRightBackgroundDrawable(
                CircleCutoutRightBackgroundDrawable.CirclePlacement.Top,
                commuterTicketColor
            ),
            CircleCutoutRightBackgroundDrawable(
                CircleCutoutRightBackgroundDrawable.CirclePlacement.Top,
                commuterTicketDarkerColor
            )
        )
    }

    /**
     * Converts centimeters to meters with two decimals, so 250 gives "- 2.50 m -". The decimal
     * separator follows the default locale, so a Danish locale yields "2,50".
     */
    private fun transportationLabelFormatter(dimensionInCentimeters: Int): String {
        return "- ${String.format("%.2f", (dimensionInCentimeters.toDouble() / 100.0))} m -"
    }

    private fun orderTicketClicked() {
        delegate?.orderTicketClicked()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    private fun createButtonStateListDrawable(defaultDrawable: Drawable, pressedDrawable: Drawable): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // StateListDrawable uses the first entry whose states match, and the empty set matches
        // every state. The pressed entry therefore has to be added before the default one, or it
        // would never show.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(), defaultDrawable)
        return stateListDrawable
    }

    /**
     * Scales the HSV value component by factor, so a V of 0.9 with a factor of 0.8 becomes 0.72.
     * The color comes back fully opaque.
     */
    private fun modifyBrightness(color: Int, factor: Float):Int {
        var hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= factor

        return Color.HSVToColor(hsv)
    }
}
