/*
 * Lists seven profile areas, with ordinals following their declaration order.
 */
package dk.telnerex.ui.profile

enum class ProfileSection {
  Passengers,
  PaymentCards,
  Permissions,
  ChangePassword,
  Vehicles,
  Brobizz,
  History
}
