/*
 * Shows the cached user's Brobizz entries in a divided list and lets the user add or remove them.
 * init builds the list, its data source and adapter once. onResume and the "UserUpdated" receiver
 * redraw the list through adapter.refreshList. Adds and removes go to ProfileService; on success
 * the fragment edits the user held in UserRepository.shared, saves it and refreshes the list,
 * while on failure it hides the loading dialog and shows an alert.
 */
package dk.telnerex.ui.profile.brobizz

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
import dk.telnerex.databinding.FragmentProfileBrobizzBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.Brobizz
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ProfileService
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment

class BrobizzFragment : BaseFragment<FragmentProfileBrobizzBinding>(), BroBizzActionsDelegate {

    // region Properties

    private lateinit var adapter: BroBizzAdapter
    /**
     * Both lateinit fields are set only in init, so onResume, the receiver and the service
     * callbacks all rely on init having run first.
     */
    private lateinit var dataSource: BroBizzDataSource

    // endregion

    // region Base View controller

    override fun init() {
        mainActivity?.stopActivityLoader()

        val layoutManager = LinearLayoutManager(mainActivity)
        binding.list.layoutManager = layoutManager

        // Add list item divider
        val dividerItemDecoration = DividerItemDecoration(mainActivity, layoutManager.orientation).apply {
            // getDrawable returns a nullable Drawable, so forceUnwrap is applied before passing it
            // to setDrawable.
            setDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.list_item_divider_tiny).forceUnwrap())
        }
        binding.list.addItemDecoration(dividerItemDecoration)

        dataSource = BroBizzDataSource()

        // Passing this as the delegate routes the adapter's add and remove actions back into
        // addBrobizz and removeBrobizz below.
        adapter = BroBizzAdapter(requireContext(), this).also { autoAdapter ->
            binding.list.adapter = autoAdapter
        }

        // Disable item animations; the list is refreshed once the server call has finished
        binding.list.itemAnimator = null
    }

    /**
     * Runs on every resume, not just the first, so returning to this screen redraws the list from
     * the data source.
     */
    override fun onResume() {
        super.onResume()

        // Ensure correct top app bar styling
        ensureCorrectStyling()

        // Update contents
        adapter.refreshList(binding.list, dataSource)

        // Track the screen
        AnalyticsTracker.trackScreen(Screens.BroBizz)
    }

    // endregion

    // region New BrobizzDelegate functions

    override fun addBrobizz(number: String, completion: (Boolean) -> Unit) {
        showLoadingDialog(R.string.brobizz_create_await)
        ProfileService().addBrobizz(number, {
            //region Update cache

            val updatedUser = UserRepository.shared.user
            // The list is copied into a mutable list, the returned Brobizz is appended and the
            // copy is assigned back; for example, a user with two entries is saved with three.
            updatedUser.brobizz = updatedUser.brobizz.toMutableList().apply { add(it) }
            UserRepository.shared.save(updatedUser)

            // endregion

            adapter.refreshList(binding.list, dataSource)
            hideLoadingDialog()

            // The caller learns the outcome through completion: true here after the refresh, false
            // below after the failure alert.
            completion(true)
        }, {
            hideLoadingDialog()
            showAlertWithOkAction(R.string.brobizz_create_failed_title, R.string.brobizz_create_failed_message)

            completion(false)
        })
    }

    override fun removeBrobizz(brobizz: Brobizz) {
        // Display remove dialog
        showAlertWithPositiveNegativeActions(
                getString(R.string.brobizz_remove_title),
                getString(R.string.brobizz_remove_description, brobizz.number),
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_yes)) { confirmed ->

            // If the user has confirmed the removal
            if (confirmed) {
                showLoadingDialog(R.string.brobizz_remove_await)

                // Remove on server
                ProfileService().deleteBrobizz(brobizz, {
                    //region Update cache

                    val updatedUser = UserRepository.shared.user
                    val updatedBroBizz = updatedUser.brobizz.toMutableList()
                    // Matching is by id only, so every entry with the removed entry's id is
                    // dropped, even if its other fields differ.
                    updatedBroBizz.removeAll { b ->
                        b.id == brobizz.id
                    }
                    updatedUser.brobizz = updatedBroBizz
                    UserRepository.shared.save(updatedUser)

                    // endregion

                    adapter.refreshList(binding.list, dataSource)
                    hideLoadingDialog()
                }, {
                    hideLoadingDialog()
                    showAlertWithOkAction(
                            R.string.brobizz_remove_failed_title,
                            R.string.brobizz_remove_failed_message)
                })
            }
        }
    }

    // endregion

    // region Observers

    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        // The receiver stays registered from create to destroy, so it can fire while the fragment
        // is going away; the refresh is then skipped.
        if (isFinishing()) {
            return
        }

        adapter.refreshList(binding.list, dataSource)
    }

    // endregion

    // region Private functions

    override fun getBindingInflater(): (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> FragmentProfileBrobizzBinding = FragmentProfileBrobizzBinding::inflate

    private fun ensureCorrectStyling() {
        (mainActivity as MainActivity).run {
            setAppBarDark(false)
            showHelpButton = true
        }
    }

    // endregion
}
