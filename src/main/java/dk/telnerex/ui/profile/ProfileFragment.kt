/*
 * Shows the user's profile as a divider-separated list and turns taps on its rows into navigation.
 * init builds the RecyclerView with its data source and adapter. onResume restyles the app bar,
 * refreshes the list, asks for fresh account data and listens for the logout dialog's result. The
 * adapter calls back through the delegate methods to open a section, login, sign-up or the logout
 * confirmation, and a "UserUpdated" action also refreshes the list.
 */
package dk.telnerex.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackCloseLoginForm
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.core.annotations.Receiver
import dk.telnerex.databinding.FragmentProfileBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.isFinishing
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseFragment
import dk.telnerex.ui.shared.views.BannerView

class ProfileFragment: BaseFragment<FragmentProfileBinding>(), ProfileActionsDelegate {
    /**
     * Both lateinit fields are set only in init, so reading them in onResume, the result listener
     * or userUpdated before init has run throws.
     */
    private lateinit var dataSource: ProfileDataSource
    private lateinit var adapter: ProfileAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding
        get() = FragmentProfileBinding::inflate

    override fun init() {
        mainActivity?.stopActivityLoader()
        val layoutManager = LinearLayoutManager(mainActivity)

        binding.list.layoutManager = layoutManager
        val dividerItemDecoration =
            DividerItemDecoration(
                mainActivity,
                layoutManager.orientation
            ).apply {
                // getDrawable returns a nullable Drawable, while setDrawable needs a non-null one.
                setDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.list_item_divider_tiny
                    ).forceUnwrap()
                )
            }
        binding.list.addItemDecoration(dividerItemDecoration)

        dataSource = ProfileDataSource()
        adapter = ProfileAdapter(requireContext(), this)
        binding.list.adapter = adapter
        // With no item animator, rows changed by refreshList are redrawn without change
        // animations.
        binding.list.itemAnimator = null
    }

    override fun onResume() {
        super.onResume()
        ensureCorrectStyling()
        adapter.refreshList(binding.list, dataSource)
        // If no shared MainActivity exists, the profile banner setup is skipped.
        MainActivity.shared?.topBanners?.setupProfileBanner(BannerView.BannerProfileStyle.Changeable)

        // A new AccountHandler is created on every resume to request up-to-date account data.
        AccountHandler().ensureLatestData()

        // This runs on every resume, and registering again under the same request key replaces the
        // earlier listener rather than adding a second one.
        setupFragmentResultListeners()
        AnalyticsTracker.trackScreen(Screens.Profile)
    }

    private fun setupFragmentResultListeners() {
        // Signs out once the logout confirmation dialog's primary button is pressed
        setFragmentResultListener("PrimaryButtonPressedRequestKey") { _, bundle ->
            if (bundle.getSerializable("PrimaryButtonPressedResultKey") as Boolean) {
                // The list is refreshed right after sign-out so its rows match the signed-out
                // state.
                AccountHandler().signOut()
                adapter.refreshList(binding.list, dataSource)
            }
        }
    }

    private fun ensureCorrectStyling() {
        // The !! makes this throw if mainActivity is null, so it must only run while attached to
        // that activity.
        mainActivity!!.setAppBarDark(false)
        mainActivity!!.showHelpButton = true
    }

    /**
     * A null section, or any section not listed below, falls through to the personal details
     * screen.
     */
    override fun sectionSelected(
        section: ProfileSection?
    ) = when (section) {
        ProfileSection.PaymentCards -> {
            findNavController().navigateSafe(
                ProfileFragmentDirections.actionProfileFragmentToProfilePaymentCardsFragment()
            )
        }
        ProfileSection.Permissions -> {
            findNavController().navigateSafe(
                ProfileFragmentDirections.actionProfileFragmentToProfilePermissionsFragment()
            )
        }
        ProfileSection.Passengers -> {
            findNavController().navigateSafe(
                ProfileFragmentDirections.actionProfileFragmentToProfilePassengersFragment()
            )
        }
        ProfileSection.ChangePassword -> {
            findNavController().navigateSafe(
                ProfileFragmentDirections.actionProfileFragmentToProfileChangePasswordFragment()
            )
        }
        ProfileSection.Vehicles -> {
            findNavController().navigateSafe(
                ProfileFragmentDirections.actionProfileFragmentToProfileVehiclesFragment()
            )
        }
        ProfileSection.Brobizz -> {
            findNavController().navigateSafe(ProfileFragmentDirections.actionProfileFragmentToProfileBrobizzFragment())
        }
        else -> {
            findNavController().navigateSafe(ProfileFragmentDirections.actionProfileFragmentToProfilePersonalFragment())
        }
    }

    /**
     * Nothing is signed out here: this only opens the confirmation dialog, and the real sign-out
     * happens in the result listener once its primary button is pressed.
     */
    override fun signOut() {
        findNavController().navigateSafe(
            ProfileFragmentDirections.actionProfileFragmentToMessageDialogFragment(
                R.string.logout_title,
                R.string.logout_description,
                getString(R.string.logout_accept),
                getString(R.string.logout_cancel)
            )
        )
    }

    override fun hideLoginBanner() {
        // Hiding the login banner only records an analytics event here.
        AnalyticsTracker.trackCloseLoginForm(Screens.Profile)
    }

    override fun goToLogin() {
        findNavController().navigateSafe(
            ProfileFragmentDirections.actionProfileFragmentToProfileLoginDialogFragment(
                screen = Screens.Profile
            )
        )
    }

    override fun goToCreateProfile() {
        findNavController().navigateSafe(
            ProfileFragmentDirections.actionProfileFragmentToProfileSignUpFragment(
                screen = Screens.Profile
            )
        )
    }

    /**
     * Registered from create to destroy, so this can fire while the fragment is not resumed.
     */
    @Receiver(actions = ["UserUpdated"], registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    private fun userUpdated() {
        // Skips the refresh while the fragment is finishing, when its list is being torn down.
        if (isFinishing) return
        adapter.refreshList(binding.list, dataSource)
    }
}
