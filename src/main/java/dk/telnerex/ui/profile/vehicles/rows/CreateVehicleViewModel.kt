/*
 * Carries no data and only marks the create row in lists.
 */
package dk.telnerex.ui.profile.vehicles.rows

import dk.telnerex.ui.shared.BaseViewModel

class CreateVehicleViewModel : BaseViewModel()
