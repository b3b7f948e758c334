/*
 * Pairs each catering product row kind with an integer view type.
 */
package dk.telnerex.ui.catering.product.rows

enum class CateringProductRowType(val viewType: Int) {
    VariantSelector(1),
}
