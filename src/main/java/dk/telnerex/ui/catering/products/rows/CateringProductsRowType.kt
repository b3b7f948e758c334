/*
 * Gives each catering products list row kind its own integer view type.
 */
package dk.telnerex.ui.catering.products.rows

enum class CateringProductsRowType(val viewType: Int) {
  Headline(1),
  Featured(2),
  Product(3)
}
