package dk.telnerex.ui.agreements.agreements.rows

import dk.telnerex.model.RouteGroup
import dk.telnerex.ui.shared.BaseViewModel

/// Agreements not available in list
data class AgreementsUnavailableViewModel(val routeGroup: RouteGroup) : BaseViewModel()
