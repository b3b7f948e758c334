/*
 * Shows the push permission state as a checkbox row; a click only asks the delegate to change push
 * settings, and the next bind shows the resulting value.
 */
package dk.telnerex.ui.profile.permissions.rows

import dk.telnerex.databinding.RowPermissionsPushBinding
import dk.telnerex.ui.profile.permissions.PermissionsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class PushPermissionViewHolder(
    private val binding: RowPermissionsPushBinding
) : BaseViewHolder(binding.root) {

    fun bind(viewModel: PushPermissionViewModel, delegate: PermissionsActionsDelegate) {
        binding.pushEnabledCheckBox.isChecked = viewModel.value
        binding.pushEnabledCheckBox.setOnClickListener {
            delegate.changePushSettings()
        }
    }

    override fun onViewRecycled() {}

}
