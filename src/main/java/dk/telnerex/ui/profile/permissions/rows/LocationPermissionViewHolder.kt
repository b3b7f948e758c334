/*
 * Shows the location permission state as a checkbox row; a click never toggles anything here but
 * asks the delegate to change location settings, and the next bind shows the resulting value.
 */
package dk.telnerex.ui.profile.permissions.rows

import dk.telnerex.databinding.RowPermissionsLocationBinding
import dk.telnerex.ui.profile.permissions.PermissionsActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder

class LocationPermissionViewHolder(
    private val binding: RowPermissionsLocationBinding
) : BaseViewHolder(binding.root) {

    fun bind(viewModel: LocationPermissionViewModel, delegate: PermissionsActionsDelegate) {
        binding.locationEnabledCheckBox.isChecked = viewModel.value
        binding.locationEnabledCheckBox.setOnClickListener {
            delegate.changeLocationSettings()
        }
    }

    override fun onViewRecycled() {}

}
