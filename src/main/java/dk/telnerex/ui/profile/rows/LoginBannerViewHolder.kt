/*
 * Binds a login banner row by handing the model's hideable flag and the delegate to the banner
 * view's setup; recycling needs no cleanup.
 */
package dk.telnerex.ui.profile.rows

import dk.telnerex.databinding.RowLoginBannerBinding
import dk.telnerex.ui.profile.views.loginBanner.LoginBannerDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class LoginBannerViewHolder(
    private val binding: RowLoginBannerBinding,
) : BaseViewHolder(binding.root) {

    fun bind(viewModel: LoginBannerViewModel, delegate: LoginBannerDelegate) {
        binding.loginBanner.setup(viewModel.hideable, delegate)
    }

    override fun onViewRecycled() = Unit
}
