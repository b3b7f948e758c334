/*
 * Binds a newsletter consent row for either a route group or Kombardo, using that name in the
 * title and description. bind keeps the delegate, route group and Kombardo flag in fields because
 * the row-click and checkbox callbacks read them later. Tapping the row opens the matching privacy
 * policy URL, and toggling the checkbox reports the new state through the route-group or the
 * Kombardo delegate callback.
 */
package dk.telnerex.ui.profile.permissions.rows

import android.content.Intent
import android.net.Uri
import dk.telnerex.R
import dk.telnerex.databinding.RowPermissionsNewsletterBinding
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.permissions.PermissionsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class NewsletterPermissionViewHolder(
    private val binding: RowPermissionsNewsletterBinding
) : BaseViewHolder(binding.root) {

    private var delegate: PermissionsActionsDelegate? = null
    private var routeGroup: RouteGroup? = null
    private var isKombardo = false

    fun bind(viewModel: NewsletterPermissionViewModel, delegate: PermissionsActionsDelegate) {
        this.delegate = delegate
        this.isKombardo = viewModel.isKombardo
        this.routeGroup = viewModel.routeGroup

        // A route group takes priority over the Kombardo flag; if neither is set, both texts keep
        // whatever they showed before.
        if (routeGroup != null) {
            binding.titleTextView.text = appCtx.getString(R.string.profile_permissions_newsletter_title, routeGroup.forceUnwrap().routeGroupName())
            binding.descriptionTextView.text =
                appCtx.getString(R.string.profile_permissions_newsletter_description, routeGroup.forceUnwrap().routeGroupName())
        } else if (isKombardo) {
            binding.titleTextView.text = appCtx.getString(R.string.profile_permissions_newsletter_title, appCtx.getString(R.string.route_kombardo))
            binding.descriptionTextView.text =
                appCtx.getString(R.string.profile_permissions_newsletter_description, appCtx.getString(R.string.route_kombardo))
        }
        // Assigned before this bind attaches its listener, so the saved state is not reported back
        // as a change.
        binding.checkBox.isChecked = viewModel.isSignedUpToNewsletter

        itemView.setOnClickListener {
            showPrivacyPolicy()
        }

        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            toggle(isChecked)
        }
    }

    /**
     * A null route group, as on Kombardo rows, and any group not listed fall to the Kombardo
     * policy; for example, KoegeRonne and YstadRonne share one URL.
     */
    private fun getPrivacyPolicyUrl(): String {
        return when (routeGroup) {
            RouteGroup.JutlandZealand -> appCtx.getString(R.string.data_protection_terms_url_telnerex)
            RouteGroup.YstadRonne, RouteGroup.KoegeRonne -> appCtx.getString(R.string.data_protection_terms_url_bornholmslinjen)
            RouteGroup.KalundborgBallen -> appCtx.getString(R.string.data_protection_terms_url_samsoelinjen)
            RouteGroup.BoejdenFynshav -> appCtx.getString(R.string.data_protection_terms_url_alslinjen)
            RouteGroup.SpodsbjergTaars -> appCtx.getString(R.string.data_protection_terms_url_langelandslinjen)
            RouteGroup.EsbjergFanoe -> appCtx.getString(R.string.data_protection_terms_url_fanoelinjen)
            else -> appCtx.getString(R.string.data_protection_terms_url_kombardo)
        }
    }

    private fun showPrivacyPolicy() {
        val url = getPrivacyPolicyUrl()
        // Nothing opens when MainActivity.shared is null.
        MainActivity.shared?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun toggle(isChecked: Boolean) {
        // Detaches the listener before reporting, so the delegate gets only this one change; it
        // stays detached until the next bind.
        binding.checkBox.setOnCheckedChangeListener(null)
        if (isChecked) {
            // Without a route group, the change counts as the Kombardo newsletter.
            if (routeGroup != null) {
                delegate?.onNewsletterChecked(routeGroup.forceUnwrap(), true)
            } else {
                delegate?.onKombardoNewsletterChecked(true)
            }
        } else {
            if (routeGroup != null) {
                delegate?.onNewsletterChecked(routeGroup.forceUnwrap(), false)
            } else {
                delegate?.onKombardoNewsletterChecked(false)
            }
        }
    }

    override fun onViewRecycled() {
        // Keeps a recycled row's checkbox from calling toggle with this row's old fields.
        binding.checkBox.setOnCheckedChangeListener(null)
    }

}
