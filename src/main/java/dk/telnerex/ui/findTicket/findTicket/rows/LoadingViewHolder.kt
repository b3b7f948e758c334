/*
 * Shows a loading row that reports each bind to a LoadingRowDelegate and reveals a reload button
 * and message after a delay taken from LoadingViewModel. The one pending Runnable is kept in
 * showReloadRunnable so that a rebind or a recycle can cancel it.
 */
package dk.telnerex.ui.findTicket.findTicket.rows

import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import dk.telnerex.databinding.RowFindTicketLoadingBinding
import dk.telnerex.extensions.seconds
import dk.telnerex.ui.shared.BaseViewHolder

class LoadingViewHolder(
    private val binding: RowFindTicketLoadingBinding
) : BaseViewHolder(binding.root) {

    private var showReloadRunnable: Runnable? = null

    fun bind(
        viewModel: LoadingViewModel,
        actionsDelegate: LoadingRowDelegate
    ) {
        // Called on every bind, including rebinds of the same row.
        actionsDelegate.didStartShowingLoading()

        binding.reloadButton.text = viewModel.buttonText
        // INVISIBLE rather than GONE keeps the space reserved, so the later fade does not shift
        // the layout.
        binding.reloadButton.visibility = View.INVISIBLE
        binding.notInternetTextView.visibility = View.INVISIBLE

        binding.reloadButton.setOnClickListener {
            actionsDelegate.manualForceReload()
        }

        // Fade in the reload option after the configured delay
        showReloadRunnable?.let { itemView.removeCallbacks(it) }
        val showReload = Runnable {
            TransitionManager.beginDelayedTransition(
                itemView as ViewGroup,
                Fade(Fade.IN).apply {
                    duration = 1.seconds()
                })
            binding.reloadButton.visibility = View.VISIBLE
            binding.notInternetTextView.visibility = View.VISIBLE
        }
        showReloadRunnable = showReload
        itemView.postDelayed(showReload, viewModel.secondsBeforeReloadButtonAppear.seconds())
    }

    override fun onViewRecycled() {
        // Cancelling stops a delayed reveal from firing on a holder that has already been reused
        // for other content.
        showReloadRunnable?.let { itemView.removeCallbacks(it) }
        showReloadRunnable = null
        binding.reloadButton.setOnClickListener(null)
    }
}
