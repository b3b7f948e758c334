/*
 * Shows a ticket's details as swipeable tabs in a dialog and handles the actions that tab content
 * raises: opening early check-in, opening catering shop selection, and expanding or collapsing a
 * barcode. init reads the ticket from the navigation arguments into the tab data source, then
 * builds the pager adapter, links the TabLayout and arrow labels, and rebuilds the tab view models
 * off the main thread before posting them back to the pager. The expanded barcode is tracked by
 * five nullable fields. changeBarcodeState fills them when it lifts a barcode into the overlay
 * animation view and clears them when it sends the barcode back, so their being set decides which
 * branch the next call takes.
 */
package dk.telnerex.ui.tickets.details

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.trackSelectShowTicketPromotion
import dk.telnerex.databinding.DialogTicketDetailsBinding
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.margin
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.Ticket
import dk.telnerex.ui.catering.shopSelector.CateringShopSelectorFragmentArgs
import dk.telnerex.model.CateringDeparture
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.listeners.AnimationEndListener
import splitties.init.appCtx

/**
 * Receives tab content callbacks as the TicketDetailsActionsDelegate, passing itself to the
 * adapter in setupTabView.
 */
class TicketDetailsDialogFragment :
    BaseDialogFragment<DialogTicketDetailsBinding>(),
    TicketDetailsActionsDelegate {

    /**
     * Shared by the adapter setup, the TabLayout mediator, the arrow handlers and the page
     * callback. It must have its ticket set before it builds view models or titles.
     */
    private val tabDataSource = TicketDetailsTabDataSource()
    private lateinit var tabAdapter: TicketDetailsTabAdapter
    private lateinit var ticket: Ticket
    /**
     * Together with the next four fields, this remembers the barcode that is currently expanded.
     * The fields stay non-null only while a barcode sits in the overlay.
     */
    private var barcodeLayout: ConstraintLayout? = null
    private var layoutBeforeBarcode: ConstraintLayout? = null
    private var stackLayout: LinearLayout? = null
    private var barcodeGuideLayout: ConstraintLayout? = null
    private var scrollViewContainer: ConstraintLayout? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogTicketDetailsBinding
        get() = DialogTicketDetailsBinding::inflate

    /**
     * loadTicket has to run first, because setupTabView and updateTabs read tabDataSource.ticket
     * and the fragment's ticket.
     */
    override fun init() {
        loadTicket()
        setupTabView()
        updateTabs()
        AnalyticsTracker.trackScreen(Screens.TicketDetails)
    }

    /**
     * If the arguments bundle or its ticket is missing, this navigates up and returns before any
     * ticket is stored.
     */
    private fun loadTicket() {
        val args: TicketDetailsDialogFragmentArgs =
            arguments?.let { TicketDetailsDialogFragmentArgs.fromBundle(it) } ?: run {
                findNavController().navigateUp()
                return
            }
        ticket = args.ticket ?: run {
            findNavController().navigateUp()
            return
        }
        tabDataSource.ticket = ticket
    }

    private fun setupTabView() {
        /** Set up tab view content data and adapter */
        tabAdapter = TicketDetailsTabAdapter(actionsDelegate = this)
        // The first items are built synchronously so the pager has pages when the mediator
        // attaches. updateTabs replaces them later.
        tabAdapter.setItems(tabDataSource.buildViewModels())
        binding.viewPager.adapter = tabAdapter
        binding.viewPager.registerOnPageChangeCallback(ViewPagerOnTabSelectedListener())
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            if (isFinishing) return@TabLayoutMediator
            tab.text = getString(tabDataSource.getTabTitle(position))
        }.attach()
        binding.tabLeftTextView.setOnClickListener {
            // The left arrow does nothing on the first page. Otherwise it steps back one page.
            if (binding.viewPager.currentItem <= 0) {
                return@setOnClickListener
            }
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }
        binding.tabRightTextView.setOnClickListener {
            // The right arrow does nothing on the last page, index tabsCount() - 1.
            if (binding.viewPager.currentItem == tabDataSource.tabsCount() - 1) {
                return@setOnClickListener
            }
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
    }

    private fun updateTabs() {
        // View models are rebuilt on a background thread. The adapter is only changed inside the
        // post, which runs on the view's UI thread.
        ensureOnBackgroundThread {
            // tabs with available delegate actions data
            val tabsViewModels = tabDataSource.buildViewModels()
            binding.viewPager.post {
                tabAdapter.setItems(tabsViewModels)
                tabAdapter.notifyDataSetChanged()
                // After the data refresh, the pager jumps to the index the data source reports for
                // the ticket tab.
                binding.viewPager.currentItem = tabDataSource.ticketTabIndex()
            }
        }
    }

    override fun earlyCheckIn() {
        // Opens early check-in with the ticket and null for the other two arguments.
        findNavController().navigateSafe(
            TicketDetailsDialogFragmentDirections.actionTicketDetailsDialogFragmentToEarlyCheckInDetailsFragment(
                ticket, null, null
            )
        )
    }

    override fun cateringShopSelector() {
        // Builds the catering departure from the ticket's fields, with location descriptions
        // resolved to strings. The ferry name becomes an empty string when there is no ferry.
        val cateringDeparture = ticket.run {
            CateringDeparture(
                departureTimetableId,
                departureTime,
                arrivalTime,
                appCtx.getString(startLocation.description()),
                appCtx.getString(ticket.to().description()),
                ferry?.name.orEmpty()
            )
        }
        AnalyticsTracker.trackSelectShowTicketPromotion()
        // Navigates by destination id with a bundle built from the catering args, not through
        // navigateSafe.
        findNavController().navigate(
            R.id.cateringShopSelectorFragment,
            CateringShopSelectorFragmentArgs(cateringDeparture).toBundle()
        )
    }

    override fun changeBarcodeState(
        barcodeLayout: ConstraintLayout,
        layoutBeforeBarcode: ConstraintLayout,
        stackLayout: LinearLayout,
        barcodeGuideLayout: ConstraintLayout,
        scrollViewContainer: ConstraintLayout,
        stackIndex: Int
    ) {

        // Gets the bottom of layoutBeforeBarcode in scrollViewContainer's coordinates by
        // offsetting its drawing rect into that ancestor.
        val containerBounds = Rect().apply { layoutBeforeBarcode.getDrawingRect(this) }.also { rect ->
            scrollViewContainer.offsetDescendantRectToMyCoords(layoutBeforeBarcode, rect)
        }
        val viewPagerBounds = Rect().apply { binding.viewPager.getDrawingRect(this) }
        val viewPagerLocation: IntArray = IntArray(2).also { loc -> binding.viewPager.getLocationInWindow(loc) }

        // Distance between the barcode's place in the scroll content and the overlay top. For
        // example, with a bottom of 600, 24.dpToPx at 72 and a pager window y of 200, the result
        // is 728.
        val translationSize = containerBounds.bottom - 24.dpToPx + viewPagerLocation[1]

        // Snapshots the stored state so the branch is chosen from the previous call, before this
        // call changes the fields.
        val layoutBeforeBarcodePrev = this.layoutBeforeBarcode
        val stackLayoutPrev = this.stackLayout
        val barcodeGuideLayoutPrev = this.barcodeGuideLayout
        val scrollViewContainerPrev = this.scrollViewContainer

        // A barcode is currently expanded: move it back into its stack
        if (barcodeGuideLayoutPrev != null &&
            layoutBeforeBarcodePrev != null &&
            stackLayoutPrev != null &&
            barcodeGuideLayoutPrev != null &&
            scrollViewContainerPrev != null
        ) {
            // Collapse slides the barcode down by translationSize. fillAfter holds the end
            // position until the listener moves the view for real.
            val translateAnimation = TranslateAnimation(0f, 0f, 0f, translationSize.toFloat())
            translateAnimation.duration = 500
            translateAnimation.fillAfter = true
            translateAnimation.setAnimationListener(
                AnimationEndListener {
                    barcodeLayout.margin(top = 0)
                    barcodeLayout.requestLayout()
                    barcodeLayout.animation = null
                    barcodeLayout.requestLayout()

                    layoutBeforeBarcode.margin(bottom = 0)
                    // Once the slide ends, the barcode leaves the overlay and goes back into
                    // stackLayout at stackIndex, and its guide shows again.
                    binding.animationView.removeView(barcodeLayout)
                    stackLayout.addView(barcodeLayout, stackIndex)
                    barcodeLayout.margin(left = 0, right = 0)
                    barcodeGuideLayout.visibility = View.VISIBLE
                }
            )
            barcodeLayout.startAnimation(translateAnimation)
            binding.dimmedOverlayView.visibility = View.GONE
            binding.dimmedOverlayView.setOnClickListener(null)
            // The fields are cleared now, not when the animation ends, so a tap during the slide
            // already takes the expand branch.
            this.barcodeLayout = null
            this.layoutBeforeBarcode = null
            this.stackLayout = null
            this.barcodeGuideLayout = null
            this.scrollViewContainer = null
        } else {
            // Drops any pending end listener, so an unfinished collapse cannot re-add this view to
            // its stack after it moves into the overlay.
            barcodeLayout.animation?.setAnimationListener(null)
            (barcodeLayout.parent as? ViewGroup)?.removeView(barcodeLayout)
            binding.animationView.addView(barcodeLayout)
            // Gives layoutBeforeBarcode a bottom margin equal to the barcode's height, so the
            // content keeps the barcode's space while the barcode is out of the stack.
            layoutBeforeBarcode.margin(bottom = barcodeLayout.height)
            barcodeLayout.margin(left = 10.dpToPx, right = 10.dpToPx)
            barcodeGuideLayout.visibility = View.INVISIBLE
            // The top margin first places the barcode at its old position inside the overlay. The
            // upward animation then carries it to the top.
            barcodeLayout.margin(top = translationSize)

            val animation = TranslateAnimation(0f, 0f, 0f, -translationSize.toFloat())
            animation.duration = 500
            animation.fillAfter = true
            barcodeLayout.startAnimation(animation)
            binding.dimmedOverlayView.visibility = View.VISIBLE

            animation.setAnimationListener(
                AnimationEndListener {
                    // When the slide ends, the margin is reset to 0 and the animation is cleared,
                    // so the real layout position matches where it was drawn.
                    barcodeLayout.margin(top = 0)
                    barcodeLayout.requestLayout()
                    barcodeLayout.animation = null
                    barcodeLayout.requestLayout()
                }
            )
            // Tapping the dimmed overlay calls this method again with the same views. Because the
            // fields are now set, that call collapses the barcode.
            binding.dimmedOverlayView.setOnClickListener {
                changeBarcodeState(
                    barcodeLayout, layoutBeforeBarcode, stackLayout, barcodeGuideLayout, scrollViewContainer, stackIndex
                )
            }
            this.barcodeLayout = barcodeLayout
            this.layoutBeforeBarcode = layoutBeforeBarcode
            this.stackLayout = stackLayout
            this.barcodeGuideLayout = barcodeGuideLayout
            this.scrollViewContainer = scrollViewContainer
        }
    }

    /**
     * Each selection updates both side labels with the neighbouring tabs' titles, or blanks a
     * label at either end.
     */
    inner class ViewPagerOnTabSelectedListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.tabLeftTextView.text =
                if (position == 0) "" else getString(tabDataSource.getTabTitle(position - 1))
            binding.tabRightTextView.text =
                if (position == tabDataSource.tabsCount() - 1) "" else getString(tabDataSource.getTabTitle(position + 1))
            // The arrow icon tint is white at alpha 51 of 255 on the first page, to mark that
            // there is no earlier tab, and fully opaque otherwise. The right icon does the same on
            // the last page.
            binding.tabLeftIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
                .withAlpha(
                    if (position == 0) 51
                    else 255
                )
            binding.tabRightIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
                .withAlpha(
                    if (position == tabDataSource.tabsCount() - 1) 51
                    else 255
                )
        }
    }
}
