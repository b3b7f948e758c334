/*
 * Shows the catering basket before checkout: product rows, departure and shop details, a snapping
 * horizontal list of pickup time slots, and a contact form. init reads the checkout context from
 * the navigation arguments, builds the views and fetches time slots. That context is the shared
 * state that quantity changes, slot selection and the contact form all change. proceed stores the
 * contact data, fills blank user profile fields, checks the chosen slot against a fresh server
 * list, then creates the order and moves on to payment.
 */
package dk.telnerex.ui.catering.summary

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackBeginCateringCheckout
import dk.telnerex.core.analytics.trackCateringAddToCart
import dk.telnerex.core.analytics.trackCateringOrderError
import dk.telnerex.core.analytics.trackCateringOrderTimeInvalid
import dk.telnerex.core.analytics.trackCateringRemoveFromCart
import dk.telnerex.core.analytics.trackCateringViewCart
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.databinding.FragmentCateringSummaryBinding
import dk.telnerex.extensions.animatePriceChange
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.formatPrice
import dk.telnerex.extensions.hideKeyboard
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showWithDarkStyle
import dk.telnerex.model.CateringBasketItem
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.Settings
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.repositories.CateringCheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.services.CateringService
import dk.telnerex.ui.catering.products.CateringProductsFragmentArgs
import dk.telnerex.ui.catering.summary.views.CateringSummaryContactInfoView
import dk.telnerex.ui.catering.summary.views.CateringSummaryProductView
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.DividerDecoratorWithoutFirstDividers
import kotlin.math.abs

/**
 * Acts as delegate for its product views and its contact form, so quantity changes and form
 * submits come back here to change checkoutContext.
 */
class CateringSummaryFragment : BaseFragment<FragmentCateringSummaryBinding>(),
    CateringSummaryActionsDelegate, CateringSummaryContactInfoView.ContactInfoDelegate {

    /**
     * Shared by the snap helper, the scroll listener and scrollToChild to find and measure the
     * centered cell.
     */
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var snapHelper: PagerSnapHelper

    private lateinit var timeSlotAdapter: CateringSummaryTimeSlotAdapter

    /**
     * Holds the fetched slots and the active index. It is passed to the adapter on every refresh,
     * so the highlighted cell is drawn from here.
     */
    private val timeSlotDataSource: CateringSummaryTimeSlotDataSource =
        CateringSummaryTimeSlotDataSource(this)

    /**
     * Assigned in init from the navigation arguments. Every other method reads it, so none of them
     * may run before that assignment.
     */
    lateinit var checkoutContext: CateringCheckoutContext

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCateringSummaryBinding {
        return FragmentCateringSummaryBinding::inflate
    }

    override fun init() {
        // Without an arguments bundle there is no checkout context, so the screen leaves by
        // navigating up.
        val navigationArgs = arguments?.let { CateringProductsFragmentArgs.fromBundle(it) }

        if (navigationArgs == null) {
            findNavController().navigateUp()
            return
        }

        // Without a main activity, init stops here and checkoutContext stays unassigned.
        val mainActivity = this.mainActivity ?: return

        checkoutContext = navigationArgs.context
        setupList(mainActivity)
        setupView()

        AnalyticsTracker.trackCateringViewCart(checkoutContext)

        // Slots load asynchronously and no failure callback is passed, so a failed load leaves the
        // list empty without showing the unavailable view.
        CateringService().getTimeSlots(checkoutContext.shop.id, checkoutContext.departure.timetableId, { timeSlots ->
            setupTimeSlots(timeSlots)

            // scroll to the first time slot
            if (timeSlots.isNotEmpty()) {
                // Marks index 0 active so checkoutContext.selectedTimeSlot is set even if the user
                // never scrolls.
                setActiveTimeSlotItem(0)
                // The 250 ms delay gives the list time to lay out after the refresh, so
                // getChildAt(0) can return a view to center.
                binding.timeSlotList.postDelayed({
                    layoutManager.getChildAt(0)?.apply {
                        scrollToChild(this)
                    }
                }, 250)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(Screens.CateringSummary)
        binding.contactInfoView.updateCheckBoxTint()
    }

    private fun setupList(mainActivity: MainActivity) {
        // TimeSlot list
        layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.timeSlotList.layoutManager = layoutManager
        binding.timeSlotList.addItemDecoration(
            DividerDecoratorWithoutFirstDividers(
                mainActivity,
                layoutManager.orientation,
                0
            ).apply {
                setDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.list_item_divider_horizontal).forceUnwrap())
            }
        )

        snapHelper = PagerSnapHelper()
        // PagerSnapHelper settles each fling on one centered cell. The scroll listener below
        // relies on findSnapView returning that cell.
        snapHelper.attachToRecyclerView(binding.timeSlotList)

        timeSlotAdapter = CateringSummaryTimeSlotAdapter(mainActivity, this)
        binding.timeSlotList.adapter = timeSlotAdapter
        // With no item animator, the refreshes on each snap change redraw cells without change
        // animations.
        binding.timeSlotList.itemAnimator = null
        binding.timeSlotList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The centered view picks the active slot on every scroll event. Comparing it with
                // activeIndex limits refreshes to real changes: moving from slot 2 to slot 3
                // causes one refresh, not one per scrolled pixel.
                val centerView = snapHelper.findSnapView(layoutManager)
                centerView?.let { view ->
                    val pos = layoutManager.getPosition(view)
                    if (pos != timeSlotDataSource.activeIndex) {
                        setActiveTimeSlotItem(pos)
                    }
                }
            }
        })
    }

    private fun setupView() {
        setupProducts()

        binding.departureInfoView.setup(
            checkoutContext.departure.departureTime,
            checkoutContext.departure.arrivalTime,
            checkoutContext.departure.departureHarborName,
            checkoutContext.departure.arrivalHarborName,
            checkoutContext.departure.ferryName
        )
        // Set directly at setup; later basket changes go through animatePriceChange instead.
        binding.priceTextView.text = checkoutContext.totalPrice().formatPrice()
        // Clips the shop image to the outline of its background shape.
        binding.shopImageView.clipToOutline = true
        binding.shopDescriptionTextView.text = checkoutContext.shop.location
        GlideApp
            .with(requireContext())
            .asBitmap()
            .load(checkoutContext.shop.squareImageUrl)
            .placeholder(R.drawable.catering_placeholder)
            .fallback(R.drawable.catering_placeholder)
            .into(binding.shopImageView)

        binding.contactInfoView.delegate = this
        binding.contactInfoView.setup(
            checkoutContext.name,
            checkoutContext.email,
            checkoutContext.phoneNumberCode,
            checkoutContext.phoneNumber
        )
    }

    /**
     * Adds one product view per basket item to the container. Callers must clear the container
     * first, or the rows are duplicated.
     */
    private fun setupProducts() {
        checkoutContext.basket.forEach { basketItem ->
            val productView = CateringSummaryProductView(requireContext())
            productView.setup(this, basketItem, true)
            binding.productsList.addView(productView)
        }
    }

    /**
     * Rebuilds every row from the basket. Once the last item is removed there is nothing to order,
     * so the screen pops back.
     */
    private fun refreshProducts() {
        binding.productsList.removeAllViews()
        if (checkoutContext.basket.isEmpty()) {
            findNavController().popBackStack()
        } else {
            setupProducts()
        }
    }

    /**
     * Scrolls so the child's center meets the list's visible center. Example: padding start 16 and
     * total space 1000 give a container center of 516; a child starting at 700 with width 200 has
     * center 800, so the list scrolls 284 px. The scroll listener then marks that child active.
     */
    private fun scrollToChild(child: View) {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        val containerCenter = helper.startAfterPadding + helper.totalSpace / 2
        val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2

        val displacement = childCenter - containerCenter
        binding.timeSlotList.smoothScrollBy(displacement, 0)
    }

    private fun setupTimeSlots(timeSlots: List<CateringTimeSlot>) {
        timeSlotDataSource.timeSlots = timeSlots.toMutableList()
        timeSlotAdapter.refreshList(binding.timeSlotList, timeSlotDataSource)

        // The unavailable view shows only when the fetched list is empty.
        binding.timeSlotUnavailableView.isVisible = timeSlots.isEmpty()
    }

    /**
     * Sets the active index, then copies the matching slot into checkoutContext. If the data
     * source returns null for that index, the previous selectedTimeSlot is kept.
     */
    private fun setActiveTimeSlotItem(position: Int) {
        timeSlotDataSource.activeIndex = position
        timeSlotDataSource.getCurrentlySelectedTimeSlot()?.let { selectedTimeSlot ->
            checkoutContext.selectedTimeSlot = selectedTimeSlot
        }

        timeSlotAdapter.refreshList(binding.timeSlotList, timeSlotDataSource)
    }

    /**
     * Selection by tap works through scrolling: the tapped cell is centered, and the scroll
     * listener then makes it active. The index equal to childCount gives null and is skipped by
     * continue.
     */
    override fun timeSlotCellSelected(position: Int) {
        for (index in 0..layoutManager.childCount) {
            val currentView = layoutManager.getChildAt(index) ?: continue
            val adapterPosition = binding.timeSlotList.getChildAdapterPosition(currentView)
            if (adapterPosition == position) {
                scrollToChild(currentView)
                break
            }
        }
    }

    /**
     * Fails at once when no slot is chosen. Otherwise it refetches the slots and succeeds only if
     * the chosen slot's id is still offered.
     */
    private fun validateTimeSlot(onSuccess: (() -> Unit), onFailure: (() -> Unit)) {
        val selectedTimeSlot = checkoutContext.selectedTimeSlot
        if (selectedTimeSlot == null) {
            onFailure()
            return
        }

        CateringService().getTimeSlots(checkoutContext.shop.id, checkoutContext.departure.timetableId, { timeSlots ->
            if (timeSlots.any { slot -> slot.id == selectedTimeSlot.id }) {
                onSuccess()
            } else {
                // On a mismatch it reports failure, then reloads the list and selects the first
                // remaining slot so the user can pick again.
                onFailure()
                setupTimeSlots(timeSlots)
                if (timeSlots.isNotEmpty()) {
                    setActiveTimeSlotItem(0)
                }
            }
        }, onFailure)
    }

    // CateringSummaryActionsDelegate

    override fun didChangeProductQuantity(basketItem: CateringBasketItem, newQuantity: Int, quantityDifference: Int) {
        // A new quantity of zero means removal, which first asks for confirmation. The dialog
        // cannot be cancelled, so one of its two buttons always decides the item's fate.
        if (newQuantity == 0) {
            // show confirm remove product dialog
            AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setTitle(R.string.cateringSummary_removeFromBasket_dialog_title)
                .setMessage(String.format(getString(R.string.cateringSummary_removeFromBasket_dialog_description), basketItem.name))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.dialog_no)) { _, _ ->
                    // reset quantity back to 1
                    basketItem.updateQuantity(1)
                    // Declining puts the quantity back to 1 and rebuilds the rows so the stepper
                    // shows 1 again.
                    refreshProducts()
                }
                .setPositiveButton(getString(R.string.dialog_yes)) { _, _ ->
                    checkoutContext.removeFromBasket(basketItem)
                    AnalyticsTracker.trackCateringRemoveFromCart(checkoutContext, basketItem, 1)
                    // The price is animated from the basket after the item is removed.
                    binding.priceTextView.animatePriceChange(checkoutContext.totalPrice())
                    refreshProducts()
                }
                .showWithDarkStyle()
        } else {
            // Analytics get the size of the step: going from 2 to 5 reports an add of 3, going
            // from 5 to 2 reports a removal of abs(-3) = 3, and a zero difference reports nothing.
            when {
                quantityDifference > 0 -> AnalyticsTracker.trackCateringAddToCart(
                    checkoutContext,
                    basketItem,
                    quantityDifference
                )
                quantityDifference < 0 -> AnalyticsTracker.trackCateringRemoveFromCart(
                    checkoutContext,
                    basketItem,
                    abs(quantityDifference)
                )
            }
            // The new quantity is applied after tracking. The total is then recomputed from the
            // updated basket.
            basketItem.updateQuantity(newQuantity)
            binding.priceTextView.animatePriceChange(checkoutContext.totalPrice())

            refreshProducts()
        }
    }

    // CateringSummaryContactInfoView.ContactInfoDelegate

    override fun proceedClicked() {
        // Only hides the keyboard; the form values arrive through proceed.
        hideKeyboard()
    }

    override fun proceed(
        name: String,
        email: String,
        phoneNumberCode: String,
        phoneNumber: String,
        receiveSms: Boolean
    ) {
        // The form values go into checkoutContext, which is saved together with the reservation
        // number once the order exists.
        checkoutContext.name = name
        checkoutContext.email = email
        checkoutContext.phoneNumberCode = phoneNumberCode
        checkoutContext.phoneNumber = phoneNumber
        checkoutContext.notificationType = if (receiveSms) {
            CateringCheckoutContext.NotificationType.Sms
        } else {
            CateringCheckoutContext.NotificationType.Push
        }

        // Save contact info
        var userHasChanged = false
        // Only fields that are blank in the stored user are filled from the form; existing profile
        // values are kept. The user is saved locally every time, but the account update, with an
        // empty completion, runs only when some field was filled.
        UserRepository.shared.user.let { user ->

            if (user.firstName.isNullOrBlank()) {
                user.firstName = checkoutContext.name
                userHasChanged = true
            }

            if (user.email.isNullOrBlank()) {
                user.email = checkoutContext.email
                userHasChanged = true
            }

            if (user.phoneNumber.isNullOrBlank()) {
                user.phoneNumber = checkoutContext.phoneNumber
                // The code is copied together with the number so the two stay a pair.
                user.phoneNumberCode = checkoutContext.phoneNumberCode
                userHasChanged = true
            }

            UserRepository.shared.save(user)

            if (userHasChanged) {
                AccountService().update(user, {})
            }
        }

        Settings.currentCheckoutType = CheckoutType.Catering

        // Track begin checkout
        AnalyticsTracker.trackBeginCateringCheckout(checkoutContext)
        AnalyticsTracker.updateStateTracking()

        // Create catering order
        showLoadingDialog(R.string.cateringSummary_creatingOrder)
        // The slot is checked first, so createOrder runs only after the server still lists the
        // chosen slot.
        validateTimeSlot({
            CateringService().createOrder(checkoutContext, { orderId ->
                Logger.log("createOrder: orderId: $orderId")

                // The order id becomes the reservation number, and the context is saved through
                // the repository before navigating away.
                checkoutContext.reservationNumber = orderId
                CateringCheckoutContextRepository.shared.save(checkoutContext)

                hideLoadingDialog()

                val action = CateringSummaryFragmentDirections.actionCateringSummaryFragmentToPaymentOverviewFragment()
                findNavController().navigateSafe(action)
            }, {
                // Order creation failed: the failure is logged and tracked, and the user sees an
                // alert while staying on this screen.
                Logger.logCritical(CriticalLog("Create catering Order failed"))
                AnalyticsTracker.trackCateringOrderError()
                hideLoadingDialog()
                showAlertWithOkAction(
                    R.string.cateringSummary_orderFailedDialog_title,
                    R.string.cateringSummary_orderFailedDialog_description,
                )
            })
        }, {
            // Reached when no slot is selected, the slot is no longer offered, or the slot request
            // itself fails.
            AnalyticsTracker.trackCateringOrderTimeInvalid()
            hideLoadingDialog()
            showAlertWithOkAction(
                R.string.cateringSummary_expiredTimeSlotDialog_title,
                R.string.cateringSummary_expiredTimeSlotDialog_description,
            )
        })
    }

    override fun showUri(uri: Uri) {
        // Hands the link to whatever app handles ACTION_VIEW for this uri.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
