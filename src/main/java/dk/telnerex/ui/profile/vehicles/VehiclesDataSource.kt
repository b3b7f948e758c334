package dk.telnerex.ui.profile.vehicles

import dk.telnerex.model.Settings
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.profile.vehicles.rows.CreateVehicleViewModel
import dk.telnerex.ui.profile.vehicles.rows.EditableVehicleViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

class VehiclesDataSource : BaseDataSource() {
    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()

        // check if a company has been logged into
        val companyFlow = Settings.User.activeCompanyId != null

        // for each vehicle in the profile
        UserRepository.shared.user.vehicles.forEach {
            // only the first vehicle is flagged as first
            viewModels.add(EditableVehicleViewModel(it, viewModels.isEmpty(), companyFlow))
        }

        // add a create vehicle view model if not in a company flow
        if (companyFlow.not()) {
            // Appended last, so the create row always follows every vehicle row.
            viewModels.add(CreateVehicleViewModel())
        }

        return viewModels
    }
}
