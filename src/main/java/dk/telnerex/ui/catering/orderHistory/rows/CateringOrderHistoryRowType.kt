/*
 * Names each order-history row kind and pairs it with a distinct integer view type.
 */
package dk.telnerex.ui.catering.orderHistory.rows

enum class CateringOrderHistoryRowType(val viewType: Int) {

    Headline(1),
    Filter(2),
    Order(3)
}
