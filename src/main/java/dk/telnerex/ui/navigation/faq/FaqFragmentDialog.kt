/*
 * Shows the FAQ list for the current route group in a dialog and acts as the rows' actions
 * delegate. init wires a vertical RecyclerView to a FaqAdapter filled from the FaqDataSource. When
 * a row asks to open, expand first fades out the currently open row if it is on screen. Only then
 * does it update the data source, refresh the list and scroll to the new row. collapse updates and
 * refreshes at once, so the data source stays the only record of which row is open.
 */
package dk.telnerex.ui.navigation.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackScreen
import dk.telnerex.databinding.DialogFaqBinding
import dk.telnerex.model.Settings
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.listeners.TransitionEndListener

class FaqFragmentDialog : BaseDialogFragment<DialogFaqBinding>(), FaqActionsDelegate {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFaqBinding
        get() = DialogFaqBinding::inflate

    private val dataSource: FaqDataSource = FaqDataSource()
    private lateinit var adapter: FaqAdapter

    override fun init() {
        // Setup stops here when mainActivity is null.
        val activity: MainActivity = mainActivity ?: return

        binding.lineNameTextView.text = Settings.currentRouteGroup.routeGroupName()

        val layoutManager = LinearLayoutManager(activity)
        binding.faqList.layoutManager = layoutManager

        val itemDecoration =
            DividerItemDecoration(activity, layoutManager.orientation)
        itemDecoration.setDrawable(activity.getDrawable(R.drawable.list_item_divider_tiny)!!)
        binding.faqList.addItemDecoration(itemDecoration)

        adapter = FaqAdapter(activity, this@FaqFragmentDialog)
        // The adapter receives the data source's own list, with the expanded flags already
        // applied.
        adapter.items = dataSource.buildViewModels()
        // Removing the item animator stops RecyclerView from adding its own change animations when
        // refreshList rebinds rows, leaving only the fades from FaqViewHolder.animate.
        binding.faqList.itemAnimator = null
        binding.faqList.adapter = adapter

        // --------------------
        // Track
        // --------------------

        // Track screen.
        AnalyticsTracker.trackScreen(Screens.Faq)
    }

    override fun expand(viewModel: FaqViewModel) {
        // This is the previously open row, read before dataSource.expand replaces it.
        val indexOfExpandedView = dataSource.indexOfExpandedView()

        // findViewHolderForAdapterPosition returns null when that row is not laid out, which sends
        // control to the run branch and expands without waiting for any fade.
        val viewHolder =
            indexOfExpandedView?.let { binding.faqList.findViewHolderForAdapterPosition(it) }

        // Collapse the currently expanded row first, if it is visible.
        (viewHolder as? FaqViewHolder)?.animate(
            false,
            TransitionEndListener {
                // Expand item on data source.
                dataSource.expand(viewModel)

                // Refresh adapter.
                adapter.refreshList(binding.faqList, dataSource)

                // Scroll to position of selected item.
                dataSource.indexOfExpandedView()?.let { binding.faqList.scrollToPosition(it) }
            }) ?: run {
            // Expand item on data source.
            dataSource.expand(viewModel)

            // Refresh adapter.
            adapter.refreshList(binding.faqList, dataSource)

            // Scroll to position of selected item.
            dataSource.indexOfExpandedView()?.let { binding.faqList.scrollToPosition(it) }
        }
    }

    /**
     * Called by a row only after its own collapse fade ends, so the refresh matches the view
     * already shown.
     */
    override fun collapse() {
        // Collapse item on data source.
        dataSource.collapse()

        // Refresh adapter.
        adapter.refreshList(binding.faqList, dataSource)
    }
}
