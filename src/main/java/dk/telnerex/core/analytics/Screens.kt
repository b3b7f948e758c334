/*
 * Names the app's screens as enum constants, each holding a human-readable title, mostly in
 * Danish. The constants are grouped by flow: intro, ticket search and booking, add-ons, payment,
 * tickets, agreements, profile, help, login, catering, vehicles, account handling and early
 * check-in. The title string is the only data a constant carries.
 */
package dk.telnerex.core.analytics

/**
 * title is fixed per constant and is not derived from the constant's name, so renaming a constant
 * leaves its reported title unchanged.
 */
enum class Screens(val title: String) {
    IntroLocation("Intro lokation"),
    IntroPush("Intro push"),
    IntroRouteSelector("Intro rutevælger"),

    FindTicket("Find billet"),

    DateSelector("Datovælger"),
    PassengerSelector("Passagervælger"),
    TransportTypeSelector("Transporttypevælger"),
    TicketType("Billet type"),
    PassengerCreation("Opret ny passager"),
    PassengerNamedSelector("Passagervælger med navne"),
    RouteSelector("Rutevælger"),

    ForceUpdateApp("Tvungen opdatering af app"),

    PurchaseOptions("Tilkøb oversigt"),

    CycleOrBabyWagonOptions("Tilkøb af cykel eller barnevogn"),
    LuggageOptions("Tilkøb af baggage"),
    SeatOptions("Tilkøb af sæder"),
    TrailerSelector("Anhænger vælger"),
    FoodSelector("Mad vælger"),
    ComfortSelector("Komfort vælger"),
    CargoOptions("Godsets vægt"),

    BookingSummary("Booking resume"),
    BookingSummaryDetails("Booking detaljer"),
    PaymentOptions("Betalingsmuligheder"),
    PaymentByCard("Betaling med kort"),
    PaymentBySavedCard("Betaling med gemt kort"),

    Tickets("Billetter"),
    TicketDetails("Billet detaljer"),

    /**
     * These agreement titles are English and equal to the constant names, unlike the Danish titles
     * around them.
     */
    Agreements("Agreements"),
    AgreementDetails("AgreementDetails"),
    AgreementBuy("AgreementBuy"),
    AgreementBookingSummary("AgreementBookingSummary"),

    Profile("Profil"),
    ProfilePersonal("Profil - personlig information"),
    ProfilePassengers("Profil - medrejsende"),
    ProfilePassengersAddOrEdit("Profil - tilføj eller rediger medrejsende information"),
    ProfilePaymentCards("Profil - betalingskort"),
    ProfilePermissions("Profil - tilladelser"),

    Help("Hjælp"),
    Contact("Kontakt"),
    Faq("Ofte stillede spørgsmål"),

    /**
     * IntroLogin and ProfileLogin also use their constant names as titles.
     */
    IntroLogin("IntroLogin"),

    ProfileLogin("ProfileLogin"),

    CateringMenu("Catering Menu"),
    CateringShopSelector("Catering butiksvælger"),
    CateringCrossSelling("Catering mersalg"),
    CateringOrderDetails("Catering ordre detaljer"),
    CateringOrderHistory("Catering ordre historik"),
    CateringOverview("Catering overblik"),
    CateringProduct("Catering produkt"),
    CateringReceipt("Catering kvittering"),
    CateringSummary("Catering ordre opsummering"),
    CateringOrderHistoryFilter("Catering historik filter"),
    /**
     * Both dialog titles start with "Catering" even though the constant names do not mention it.
     */
    BookingCreatedDialog("Catering booking oprettet dialog"),
    ChangeBookingDialog("Catering booking ændret dialog"),

    VehicleSelector("Køretøjsvælger"),
    BroBizz("BroBizz"),
    Vehicles("Køretøjer"),

    ActivateAccount("Aktiver konto"),
    ChangePassword("Ændre password"),
    ForgotPassword("Glemt password"),
    ResetPassword("Reset password"),

    /**
     * These titles mix an English prefix with a dash-separated step name.
     */
    EarlyCheckInDetails("Early Check In - Details"),
    EarlyCheckInReceipt("Early Check In - Receipt"),
}
