/*
 * Gives the single vehicle selector row kind its view type number, 1.
 */
package dk.telnerex.ui.checkout.vehicleSelector.rows

enum class VehicleSelectorRowType(val viewType: Int) {
  Selection(1)
}
