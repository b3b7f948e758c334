/*
 * Maps each vehicles row kind to its adapter view type number.
 */
package dk.telnerex.ui.profile.vehicles.rows

enum class VehiclesRowType(val viewType: Int) {

    Editable(1),
    Create(2)
}
