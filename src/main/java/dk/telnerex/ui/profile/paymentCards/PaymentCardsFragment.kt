/*
 * Shows the user's saved payment cards in a list and lets the user delete one after a confirmation
 * dialog. init builds the RecyclerView, and refreshList hands the list and data source to the
 * adapter, which redraws them. onResume and the "UserUpdated" receiver both refresh the list.
 * Deleting either edits the locally stored user directly or first asks ProfileService to delete
 * the card, depending on Settings.isUserAuthenticated(). The adapter is lateinit and set only in
 * init, so no refresh may run before init.
 */
package dk.telnerex.ui.profile.paymentCards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentProfilePaymentCardsBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.CreditCard
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.shared.BaseFragment

class PaymentCardsFragment : BaseFragment<FragmentProfilePaymentCardsBinding>(), PaymentCardsActionsDelegate {

    private lateinit var dataSource: PaymentCardsDataSource
    private lateinit var adapter: PaymentCardsAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfilePaymentCardsBinding
        get() = FragmentProfilePaymentCardsBinding::inflate

    override fun init() {
        mainActivity?.stopActivityLoader()
        val linearLayoutManager = LinearLayoutManager(mainActivity)
        binding.list.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
                mainActivity,
                linearLayoutManager.orientation
        )
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(requireActivity(), R.drawable.list_item_divider_small).forceUnwrap()
        )
        // With no item animator, refreshed rows appear without the default RecyclerView change
        // animations.
        binding.list.itemAnimator = null
        binding.list.addItemDecoration(dividerItemDecoration)
        // A new data source and adapter are made on each init; the adapter receives this fragment
        // as its PaymentCardsActionsDelegate, so removeSavedCard is reached through it.
        this.dataSource = PaymentCardsDataSource()
        this.adapter = PaymentCardsAdapter(this)
        binding.list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Make sure the app bar is styled correctly.
        ensureCorrectStyling()

        // Try to refresh credit card list.
        refreshList()

        // Dispatch analytics event.
        AnalyticsTracker.trackScreen(Screens.ProfilePaymentCards)
    }

    fun refreshList() {
        adapter.refreshList(
                binding.list,
                dataSource
        )
    }

    private fun ensureCorrectStyling() {
        // The !! throws if mainActivity is null, so this needs the fragment to have its activity.
        mainActivity!!.setAppBarDark(false)
        mainActivity!!.setShowHelpButton(true)
    }

    override fun removeSavedCard(creditCard: CreditCard) {
        showAlertWithPositiveNegativeActions(
                R.string.profile_paymentCards_confirmDeleteCard_headline,
                R.string.profile_paymentCards_confirmDeleteCard_description,
                R.string.dialog_cancel,
                R.string.dialog_ok
        ) { accepted ->
            if (accepted) {
                // Authenticated users delete the card through the server; otherwise it is only removed locally.
                if (!Settings.isUserAuthenticated()) {
                    // If he is not authenticated - just remove the saved card locally.
                    val user: User = UserRepository.shared.getUser()
                    // The user's card list is copied to a mutable list, edited, then assigned back
                    // and saved before the screen is refreshed.
                    val updatedCreditCards: MutableList<CreditCard> = user.creditCards.toMutableList()
                    // Local removal matches on creditCardToken, so every card sharing that token
                    // is dropped; if none matches, the unchanged list is still saved.
                    updatedCreditCards.removeAll { cc -> cc.creditCardToken == creditCard.creditCardToken }
                    user.creditCards = updatedCreditCards
                    UserRepository.shared.save(user)
                    refreshList()
                } else {
                    // If the user is authenticated - remove the card on the server as well.
                    showLoadingDialog(R.string.profile_paymentCards_confirmDeleteCard_await)
                    // On success the loading dialog is hidden and the card is removed locally,
                    // matching by id rather than token. On failure only an alert is shown, and the
                    // stored cards stay as they were.
                    ProfileService().deleteCreditCard(creditCard, {
                        hideLoadingDialog()
                        val user: User = UserRepository.shared.getUser()
                        val updatedCreditCards: MutableList<CreditCard> = user.creditCards.toMutableList()
                        updatedCreditCards.removeAll { cc -> cc.id == creditCard.id }
                        user.creditCards = updatedCreditCards
                        UserRepository.shared.save(user)
                        refreshList()
                    }, {
                        hideLoadingDialog()
                        showAlertWithOkAction(
                                R.string.profile_paymentCards_removeSavedCreditCardFailedTitle,
                                R.string.profile_paymentCards_removeSavedCreditCardFailedDescription
                        )
                    })
                }
            }
        }
    }

    /**
     * The receiver runs this method on a "UserUpdated" action; registration follows the
     * OnCreateOnDestroy setting.
     */
    @Receiver(
            actions = ["UserUpdated"],
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy
    )
    private fun userUpdated() {
        // When isFinishing is true, the method returns at once and the list is not refreshed.
        if (isFinishing) return

        adapter.refreshList(
                binding.list,
                dataSource
        )
    }
}
