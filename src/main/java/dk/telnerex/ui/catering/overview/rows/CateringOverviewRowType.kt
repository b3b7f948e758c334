/*
 * Lists the row kinds in the catering overview, each with its own integer view type.
 */
package dk.telnerex.ui.catering.overview.rows

enum class CateringOverviewRowType constructor(val viewType: Int) {
    Headline(viewType = 1),
    TopHeader(viewType = 2),
    ChangeRoute(viewType = 3),
    Departure(viewType = 4),
    Unavailable(viewType = 5),
    Order(viewType = 6),
    History(viewType = 7),
    Loading(viewType = 8),
    DayHeadline(viewType = 9)
}
