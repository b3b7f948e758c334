/*
 * Fills a ticket type row's bullet container with text bullets chosen by ticket type and by the
 * route group and transportation held in Settings. setupBulletPoints must run first, since it
 * stores the container, its parent and the inflater in lateinit fields that every other method
 * reads. Each add method appends bullets in call order, and the branches that end with five
 * bullets also raise the parent's fixed height before adding them.
 */
package dk.telnerex.ui.checkout.ticketType

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import dk.telnerex.R
import dk.telnerex.databinding.CustomBulletPointBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.checkout.ticketType.rows.TicketTypeViewModel

/**
 * A handler serves a single bind: the view holder creates a new one for every bind, so the fields
 * never carry over between rows.
 */
class TicketTypeHandler {

    private lateinit var layout: ConstraintLayout
    private lateinit var bulletsLayout: ViewGroup
    private lateinit var layoutInflater: LayoutInflater

    fun setupBulletPoints(viewModel: TicketTypeViewModel, bulletsLayout: ViewGroup, layoutInflater: LayoutInflater) {
        // The container's parent must be a ConstraintLayout whose layout params are
        // GridLayoutManager.LayoutParams, or the casts here and in increaseLayoutHeight throw.
        layout = bulletsLayout.parent as ConstraintLayout
        this.bulletsLayout = bulletsLayout
        this.layoutInflater = layoutInflater
        // Any other ticket type adds no bullets and leaves the height untouched.
        when (viewModel.ticketType) {
            TicketType.LowPrice -> addLowPriceBullets()
            TicketType.Flex -> addFlexBullets()
            TicketType.Standard -> addStandardBullets()
            TicketType.BlueClass -> addBlueClassBullets()
            else -> { }
        }
    }

    private fun addBlueClassBullets() {
        // On that route group Blue Class shows the four standard bullets plus one more, five in
        // all, hence the taller cell; elsewhere it shows its own four.
        if (Settings.currentRouteGroup.isBornholmslinjen) {
            increaseLayoutHeight()
            addStandardBullets()
            addBulletPoint(layoutInflater, R.string.ticketType_standardPlus_bullet_5)
        } else {
            addBulletPoint(layoutInflater, R.string.ticketType_blueClass_bullet_1)
            addBulletPoint(layoutInflater, R.string.ticketType_blueClass_bullet_2)
            addBulletPoint(layoutInflater, R.string.ticketType_blueClass_bullet_3)
            addBulletPoint(layoutInflater, R.string.ticketType_blueClass_bullet_4)
        }
    }

    private fun addStandardBullets() {
        addBulletPoint(layoutInflater, R.string.ticketType_standard_bullet_1)
        addBulletPoint(layoutInflater, R.string.ticketType_standard_bullet_2)
        addBulletPoint(layoutInflater, R.string.ticketType_standard_bullet_3)
        addBulletPoint(layoutInflater, R.string.ticketType_standard_bullet_4)
    }

    private fun addFlexBullets() {
        addBulletPoint(layoutInflater, R.string.ticketType_flex_bullet_1)
        addBulletPoint(layoutInflater, R.string.ticketType_flex_bullet_2)
        addBulletPoint(layoutInflater, R.string.ticketType_flex_bullet_3)
        // Three base bullets plus the two added here make five and need the taller cell; otherwise
        // one more bullet makes four.
        if (Settings.currentTicketsRouteGroup == RouteGroup.KalundborgBallen) {
            increaseLayoutHeight()
            addBulletPoint(layoutInflater, R.string.ticketType_flex_samso_bullet_1)
            addBulletPoint(layoutInflater, R.string.ticketType_flex_samso_bullet_2)
        } else {
            addBulletPoint(layoutInflater, R.string.ticketType_flex_bullet_4)
        }
    }

    private fun addLowPriceBullets() {
        addBulletPoint(layoutInflater, R.string.ticketType_lowPrice_bullet_1)
        // Walking on JutlandZealand adds a second bullet, giving five instead of four; it sits
        // right after the first because bullets show in the order they are added.
        val isWalkingLowPriceDeparture = Settings.currentTransportation.type == TransportationType.Walking &&
                Settings.currentTicketsRouteGroup == RouteGroup.JutlandZealand
        if (isWalkingLowPriceDeparture) {
            increaseLayoutHeight()
            addBulletPoint(layoutInflater, R.string.ticketType_lowPrice_bullet_walking)
        }
        addBulletPoint(layoutInflater, R.string.ticketType_lowPrice_bullet_2)
        addBulletPoint(layoutInflater, R.string.ticketType_lowPrice_bullet_3)
        addBulletPoint(layoutInflater, R.string.ticketType_lowPrice_bullet_4)
    }

    // Makes room for the extra bullet point in the grid cell
    private fun increaseLayoutHeight() {
        (layout.layoutParams as GridLayoutManager.LayoutParams).height = 288.dpToPx
    }

    /**
     * Inflates a bullet with no parent, shrinks its text and dot, and appends it to the stored
     * container; textId must be a string resource.
     */
    private fun addBulletPoint(layoutInflater: LayoutInflater, textId: Int) {
        val binding = CustomBulletPointBinding.inflate(layoutInflater)
        binding.termTextView.setText(textId)
        binding.termTextView.setTextSize(11f)
        binding.termDotTextView.setTextSize(11f)
        binding.termDotTextView.layoutParams.width = 10.dpToPx
        bulletsLayout.addView(binding.root)
    }

}
