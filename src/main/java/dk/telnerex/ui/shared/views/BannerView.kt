/*
 * Draws two stacked banners: a ticket banner for whichever ticket flow is in progress in Settings,
 * and a profile banner for switching the active company or signing out. Hosts set per-banner
 * permission flags and the profile style through setupTicketBanner, updateTicketBanner,
 * setupProfileBanner or hide, and each of these ends in refreshView. refreshView rebuilds both
 * banners from Settings and UserRepository, so it can be called again at any time to pick up
 * outside changes. Click listeners live only while the view is attached to a window. Switching
 * company writes the new id to Settings first and restores the old id if the user-data request
 * fails.
 */
package dk.telnerex.ui.shared.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.databinding.CustomBannerBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.dpToPx
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.AgreementType
import dk.telnerex.model.Settings
import dk.telnerex.model.UserCompany
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.AccountService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.handlers.AddReturnDepartureHandler
import dk.telnerex.ui.shared.handlers.EditTicketHandler
import dk.telnerex.ui.shared.handlers.OrderAgreementTicketHandler
import dk.telnerex.ui.shared.handlers.OrderCommuterTicketHandler
import splitties.init.appCtx

class BannerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: CustomBannerBinding = CustomBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These flags are recomputed on every ticket-banner refresh and then read by stop(), so the
     * stop button always acts on the flow that was last drawn.
     */
    private var isEditingTicket: Boolean = false
    private var isCreatingReturnDeparture: Boolean = false
    private var isOrderingCommuterTicket: Boolean = false
    private var isOrderingAgreementTicket: Boolean = false

    /**
     * The flags start as true, so each ticket banner follows Settings alone until a host restricts
     * it.
     */
    private var allowedToShowEditTicketBanner: Boolean = true
    private var allowedToShowCreateReturnDepartureBanner: Boolean = true
    private var allowedToShowOrderCommuterTicketBanner: Boolean = true
    private var allowedToShowOrderAgreementTicketBanner: Boolean = true
    /**
     * Unchangeable lets the profile banner show, but hides the expand arrow and keeps
     * toggleExpandProfile from ever expanding it.
     */
    private var profileStyle: BannerProfileStyle = BannerProfileStyle.Unchangeable
    private var profileIsExpanded: Boolean = false

    fun setupTicketBanner(
        allowedToShowEditTicketBanner: Boolean,
        allowedToShowCreateReturnDepartureBanner: Boolean,
        allowedToShowOrderCommuterTicketBanner: Boolean,
        allowedToShowOrderAgreementTicketBanner: Boolean
    ) {
        this.allowedToShowEditTicketBanner = allowedToShowEditTicketBanner
        this.allowedToShowCreateReturnDepartureBanner = allowedToShowCreateReturnDepartureBanner
        this.allowedToShowOrderCommuterTicketBanner = allowedToShowOrderCommuterTicketBanner
        this.allowedToShowOrderAgreementTicketBanner = allowedToShowOrderAgreementTicketBanner

        refreshView()
    }

    /**
     * Called with no argument, this enables expanding; pass Hidden or Unchangeable to restrict it.
     */
    fun setupProfileBanner(profileStyle: BannerProfileStyle = BannerProfileStyle.Changeable) {
        this.profileStyle = profileStyle

        refreshView()
    }

    fun updateTicketBanner(
        allowedToShowEditTicketBanner: Boolean? = null,
        allowedToShowCreateReturnDepartureBanner: Boolean? = null,
        allowedToShowOrderCommuterTicketBanner: Boolean? = null,
        allowedToShowOrderAgreementTicketBanner: Boolean? = null
    ) {
        // A null argument keeps the current flag, so
        // updateTicketBanner(allowedToShowEditTicketBanner = false) leaves the other three flags
        // as they were.
        setupTicketBanner(
            allowedToShowEditTicketBanner = allowedToShowEditTicketBanner ?: this.allowedToShowEditTicketBanner,
            allowedToShowCreateReturnDepartureBanner = allowedToShowCreateReturnDepartureBanner ?: this.allowedToShowCreateReturnDepartureBanner,
            allowedToShowOrderCommuterTicketBanner = allowedToShowOrderCommuterTicketBanner ?: this.allowedToShowOrderCommuterTicketBanner,
            allowedToShowOrderAgreementTicketBanner = allowedToShowOrderAgreementTicketBanner ?: this.allowedToShowOrderAgreementTicketBanner
        )
    }

    fun hide(
        hideTicketBanner: Boolean = true,
        hideProfileBanner: Boolean = true
    ) {
        if (hideTicketBanner) {
            setupTicketBanner(
                allowedToShowEditTicketBanner = false,
                allowedToShowCreateReturnDepartureBanner = false,
                allowedToShowOrderCommuterTicketBanner = false,
                allowedToShowOrderAgreementTicketBanner = false,
            )
        }

        // The panel is collapsed before the style changes, so the refresh inside
        // setupProfileBanner draws it closed. With hideProfileBanner set to false, the style
        // becomes Unchangeable rather than going back to any earlier Changeable.
        profileIsExpanded = false
        setupProfileBanner(profileStyle = if (hideProfileBanner) BannerProfileStyle.Hidden else BannerProfileStyle.Unchangeable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // These listeners are removed again in onDetachedFromWindow. The refresh below picks up
        // any Settings changes made while the view was detached.
        binding.profileBanner.setOnClickListener { this.toggleExpandProfile() }
        binding.profileExpandedBannerSignOut.setOnClickListener { this.signOut() }
        binding.stopButton.setOnClickListener { this.stop() }

        refreshView()
    }

    fun refreshView() {
        refreshTicketBannerView()
        refreshProfileBannerView()
    }

    private fun refreshTicketBannerView() {
        var bannerShouldBeVisible = false

        // Editing takes priority: it explicitly blocks the commuter and agreement states, and the
        // if-chain below shows only the first true state. For example, if editing and
        // return-departure are both set, the edit text is shown and stop() ends the edit.
        isEditingTicket = Settings.editingReservationNumber != null && allowedToShowEditTicketBanner
        isCreatingReturnDeparture = Settings.isCreatingReturnDeparture && allowedToShowCreateReturnDepartureBanner
        isOrderingCommuterTicket = Settings.commuterAgreementId != null && !isEditingTicket && allowedToShowOrderCommuterTicketBanner
        isOrderingAgreementTicket = Settings.agreementType != null && !isEditingTicket && allowedToShowOrderAgreementTicketBanner

        if (isEditingTicket) {
            bannerShouldBeVisible = true

            binding.textView.text = appCtx.getText(R.string.editTicket_description)
            binding.editTicketBanner.setBackgroundColor(appCtx.getColor(R.color.editTicketBannerSecondary))
        } else if (isCreatingReturnDeparture) {
            bannerShouldBeVisible = true

            binding.textView.text = appCtx.getText(R.string.addReturnTrip_description)
            binding.editTicketBanner.setBackgroundColor(appCtx.getColor(R.color.editTicketBannerSecondary))
        } else if (isOrderingCommuterTicket) {
            bannerShouldBeVisible = true

            binding.textView.text = appCtx.getText(R.string.commuterTicket_description)
            binding.editTicketBanner.setBackgroundColor(appCtx.getColor(R.color.commuterTicket))
        } else if (isOrderingAgreementTicket) {
            bannerShouldBeVisible = true

            binding.textView.text = appCtx.getString(R.string.agreements_buyTicketBanner)
            // A Business agreement gets the blue-class colour; every other agreement type gets the
            // standard agreement colour.
            val bgColor =  if (Settings.agreementType == AgreementType.Business)
                        R.color.blueClassTicket
                    else
                        R.color.standardAgreementTicket
            binding.editTicketBanner.setBackgroundColor(appCtx.getColor(bgColor))
        }

        // If no flow applies, the banner is GONE rather than INVISIBLE, so it takes up no layout
        // space.
        binding.editTicketBanner.visibility = if (bannerShouldBeVisible) View.VISIBLE else View.GONE
    }

    private fun refreshProfileBannerView() {
        val user = UserRepository.shared.getUser()
        // company stays null when there is no active id, or when the id matches none of the user's
        // companies. In both cases the banner is drawn as the personal profile.
        val company = if (Settings.User.activeCompanyId != null) {
            user.companies.firstOrNull {it.companyId == Settings.User.activeCompanyId}
        } else {
            null
        }

        // With no company, only the full name plus a trailing space is shown.
        binding.profileName.text = "${user.fullName()} ${company?.companyAndDepartmentName() ?: ""}"
        // The initial is the first character of the first name, or empty when the first name is
        // null.
        binding.profileNameInitials.text = user.firstName?.take(1) ?: ""

        if (company == null) {
            binding.profileNameInitials.setTextColor(appCtx.getColor(R.color.whiteTextColor))
            binding.profileNameCircleConstraintLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, R.color.bannerProfileStandard))
        } else {
            binding.profileNameInitials.setTextColor(appCtx.getColor(R.color.blackTextColor))
            // The circle colour comes from the company's position in the user's company list, so a
            // given company keeps the same colour across refreshes.
            styleProfileCompanyCircle(user.companies.indexOf(company))
        }

        // The banner shows only when the style is not Hidden, the user is authenticated, and the
        // user has at least one company; a user with no companies never sees it.
        binding.profileBanner.visibility = if (profileStyle != BannerProfileStyle.Hidden && Settings.isUserAuthenticated && user.companies.isNotEmpty()) View.VISIBLE else View.GONE

        // The expanded panel follows the profile banner's visibility, so it can never show on its
        // own after the banner is hidden.
        binding.profileExpandedBanner.visibility = if (profileIsExpanded && binding.profileBanner.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.profileExpandImageView.setImageDrawable(
            ContextCompat.getDrawable(appCtx,
                if (profileIsExpanded) R.drawable.vector_drawable_arrow_up
                else R.drawable.vector_drawable_arrow_down
            )
        )
        // The arrow is shown only for Changeable, which matches the only style that
        // toggleExpandProfile lets expand.
        binding.profileExpandImageView.visibility = if (profileStyle == BannerProfileStyle.Changeable) View.VISIBLE else View.GONE

        // The rows are rebuilt from scratch on every refresh so they never pile up. The first row
        // is the personal profile, selected when there is no active company id; then comes one row
        // per company, with its index used for colouring.
        binding.profileExpandedBannerProfilesStack.removeAllViews()

        binding.profileExpandedBannerProfilesStack.addView(
            BannerProfileRowView(this.context).setup(
                name = user.fullName(),
                company = null,
                isSelected = Settings.User.activeCompanyId == null
            ) {
                userCompanySelected(it)
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 1.dpToPx
            })

        user.companies.forEachIndexed { index, userCompany ->
            binding.profileExpandedBannerProfilesStack.addView(
                BannerProfileRowView(this.context).setup(
                    name = user.fullName(),
                    company = userCompany,
                    isSelected = company == userCompany,
                    index = index
                ) {
                    userCompanySelected(it)
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 1.dpToPx
                })
        }

        binding.profileExpandedBannerProfilesStack.invalidate()
    }

    private fun styleProfileCompanyCircle(index: Int) {
        // Four colours repeat in a cycle: index 5 gives 5 % 4 = 1, the second colour. The else
        // branch covers negative indexes, for which % returns a negative remainder.
        val colorId = when (index % 4) {
            0 -> R.color.bannerProfileFirst
            1 -> R.color.bannerProfileSecond
            2 -> R.color.bannerProfileThird
            3 -> R.color.bannerProfileFourth
            else -> R.color.bannerProfileFirst
        }

        binding.profileNameCircleConstraintLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(appCtx, colorId))
    }

    private fun userCompanySelected(userCompany: UserCompany?) {
        // Choosing the profile that is already active does nothing: no request is sent and the
        // panel stays as it is.
        if ((Settings.User.activeCompanyId == null && userCompany == null) ||
            userCompany?.companyId == Settings.User.activeCompanyId) {
            // User has selected already selected company. Do nothing.
            return
        }

        // The previous id is kept so onFailure can put it back, leaving Settings exactly as it was
        // before the attempt.
        val originalActiveCompanyId = Settings.User.activeCompanyId

        Settings.User.activeCompanyId = userCompany?.companyId

        // Both callbacks hide this loading dialog, and both collapse the panel before redrawing
        // the profile banner.
        MainActivity.shared?.showLoadingDialog(R.string.banner_profile_changingProfile)
        AccountService().getUserData(
            onSuccess = { user ->
                UserRepository.shared.save(user)
                AnalyticsTracker.updateStateTracking()
                MainActivity.shared?.hideLoadingDialog()

                // refresh all other views
                LocalBroadcastManager.getInstance(appCtx).broadcastNotification("UserUpdated")
                profileIsExpanded = false
                this.refreshProfileBannerView()
            },
            onFailure = { _ ->
                MainActivity.shared?.hideLoadingDialog()
                MainActivity.shared?.showAlertWithOkAction(appCtx.getString(R.string.banner_profile_changingProfileFailed), "")

                Settings.User.activeCompanyId = originalActiveCompanyId

                profileIsExpanded = false
                this.refreshProfileBannerView()
            }
        )
    }

    private fun toggleExpandProfile() {
        // A click expands the panel only when it is collapsed and the style is Changeable; a click
        // while expanded always collapses it, and in other styles the panel stays collapsed.
        profileIsExpanded = !profileIsExpanded && profileStyle == BannerProfileStyle.Changeable
        this.refreshView()
    }

    private fun signOut() {
        // Sign-out runs only when the dialog reports cancelled as false; dismissing the dialog
        // leaves the session alone.
        MainActivity.shared?.showAlertWithPositiveNegativeActions(
            R.string.logout_title,
            R.string.logout_description,
            R.string.logout_accept,
            R.string.logout_cancel
        ) { cancelled ->
            if (!cancelled) {
                AccountHandler().signOut()
            }
        }
    }

    private fun stop() {
        // This follows the same priority order as refreshTicketBannerView and uses the flags from
        // the last refresh. If none of them is set, the click does nothing.
        if(isEditingTicket) EditTicketHandler().stopEditTicket()
        else if (isCreatingReturnDeparture) AddReturnDepartureHandler().stopAddReturnDeparture()
        else if (isOrderingCommuterTicket) OrderCommuterTicketHandler().stopOrderCommuterTicket()
        else if (isOrderingAgreementTicket) OrderAgreementTicketHandler().stopOrderAgreementTicket()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the listeners drops the lambdas that capture this view; onAttachedToWindow sets
        // them again on the next attach.
        binding.stopButton.setOnClickListener(null)
        binding.profileBanner.setOnClickListener(null)
        binding.profileExpandedBannerSignOut.setOnClickListener(null)
    }

    /**
     * Each style carries an integer viewType, but this class compares the constants themselves and
     * never reads the numbers.
     */
    enum class BannerProfileStyle(val viewType: Int) {
        Hidden(1),
        Changeable(2),
        Unchangeable(3)
    }
}
