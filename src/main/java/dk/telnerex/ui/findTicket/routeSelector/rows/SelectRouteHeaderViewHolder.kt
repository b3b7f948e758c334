/*
 * Binds the header above the route list. The logo depends on the build environment, and the step
 * title reads step one while startPlace is null and step two once it is set.
 */
package dk.telnerex.ui.findTicket.routeSelector.rows

import android.view.View
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.databinding.RowRouteSelectorHeaderBinding
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class SelectRouteHeaderViewHolder(private val binding: RowRouteSelectorHeaderBinding) :
    BaseViewHolder(binding.root) {

    fun bind(viewModel: SelectRouteHeaderViewModel) {
        // Kombardo builds show the bus drawable; every other environment gets the route selector
        // drawable.
        binding.logoImageView.setImageResource(
            if (Environment.isKombardo()) R.drawable.vector_drawable_onboarding_bus
            else R.drawable.vector_drawable_onboarding_route_selector
        )
        // Hidden on Telnerex builds, but its text is still set below.
        binding.stepTitleTextView.visibility =
            if (Environment.isTelnerex()) View.GONE else View.VISIBLE
        binding.stepTitleTextView.text = appCtx.getString(
            if (viewModel.startPlace == null) R.string.routeSelectorDialog_step1 else
                R.string.routeSelectorDialog_step2
        )
    }

    /**
     * Nothing to release here, since bind sets no listeners.
     */
    override fun onViewRecycled() {}
}
