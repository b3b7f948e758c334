/*
 * Builds analytics events for the booking flow and sends them to Firebase Analytics, with Facebook
 * and AdjustTracker told about cart additions and purchases. Cart changes pass from the public
 * track methods through trackAddToCart, which wraps one item bundle from makeAddToCartBundleItem
 * in an event bundle. Checkout and purchase events pass through trackCheckout, which builds one
 * item per ticket, trailer, extra purchase and change fee, in that order, for the outbound leg and
 * then any return leg. Labels come from English resources lowercased with the device locale, so
 * they read the same whatever language the UI uses. Booking state such as the reservation being
 * edited, route groups and passenger counts is read from the global Settings, and setup must run
 * before any tracking call.
 */
package dk.telnerex.core.analytics

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.facebook.FacebookHandler
import dk.telnerex.core.ratings.RatingsHandler
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.AgreementCheckoutContext
import dk.telnerex.model.BaseCheckoutContext
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.DepartureCheckoutContext
import dk.telnerex.model.IDepartureCheckoutContext
import dk.telnerex.model.Settings
import dk.telnerex.model.Trailer
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.model.extraPurchase.BaseExtraPurchase
import dk.telnerex.model.extraPurchase.CarriersExtraPurchase
import dk.telnerex.model.extraPurchase.ComfortExtraPurchase
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategory
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.extraPurchase.FoodExtraPurchaseType
import dk.telnerex.model.extraPurchase.LuggageExtraPurchase
import dk.telnerex.model.extraPurchase.SeatsExtraPurchase
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import dk.telnerex.model.extraPurchase.VehicleExtraPurchase
import splitties.init.appCtx
import java.util.Locale

/**
 * Singleton holding the one Firebase handle used by every tracking call below.
 */
object AnalyticsTracker {

    /**
     * Assigned only by setup; any tracking call made before setup throws because this lateinit
     * property is still unset.
     */
    internal lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Date pattern used for the start, end and travel date values in item bundles, such as
     * 2024-01-31 for year, month and day.
     */
    const val dateFormat = "yyyy-MM-dd"

    /**
     * Call once with any context before the first event, since every other method logs through
     * this instance.
     */
    fun setup(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Logs the chosen outbound ticket as one cart item whose id and name are the English route
     * name, such as "a-b". addTicketType is false, so no ticket_type key is written. Quantity
     * defaults to 1 and no event name is given, so the event is always add_to_cart.
     */
    fun trackAddDeparture(checkoutContext: CheckoutContext) {
        val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
        val routeName = getRouteName(checkoutContext, resources)
        trackAddToCart(
            checkoutContext = checkoutContext,
            itemId = routeName,
            category = "ticket",
            price = checkoutContext.departureCheckoutContext.ticketPrice(),
            addTicketType = false,
        )
    }

    /**
     * The trailer's name, lowercased, is both item id and name under category "trailer". Quantity
     * 0 or less makes trackAddToCart log remove_from_cart unless an event name is set, which this
     * method never passes.
     */
    fun trackAddTrailer(trailer: Trailer, checkoutContext: CheckoutContext, price: Double, quantity: Int = 1) {
        val trackingName = trailer.name.lowercase(Locale.getDefault())
        trackAddToCart(checkoutContext, trackingName, "trailer", price, quantity = quantity)
    }

    /**
     * Because eventName is always passed here, the caller picks the event and the sign of quantity
     * only decides whether Facebook is told.
     */
    fun trackAddFood(foodExtraPurchaseType: FoodExtraPurchaseType,
                     checkoutContext: CheckoutContext,
                     price: Double,
                     quantity: Int,
                     eventName: String) {
        trackAddToCart(checkoutContext,
                       getCateringTypeTrackingName(foodExtraPurchaseType),
                       "catering",
                       price = price,
                       quantity = quantity,
                       eventName = eventName
        )
    }

    /**
     * The enum type supplies both the item id and the category, so a new AddToCartType constant
     * needs entries in both of its when blocks.
     */
    fun trackAddExtraPurchase(
        type: AddToCartType,
        price: Double,
        quantity: Int,
        checkoutContext: CheckoutContext,
        eventName: String
    ) {
        trackAddToCart(
            checkoutContext = checkoutContext,
            itemId = type.itemId(),
            category = type.category(),
            price = price,
            quantity = quantity,
            eventName = eventName
        )
    }

    /**
     * Agreement carts carry no departure, so this builds its own item instead of going through
     * makeAddToCartBundleItem. Value is the context's total price while the item holds the unit
     * price.
     */
    fun trackAgreement(checkoutContext: AgreementCheckoutContext) {
        val agreementName = "blueclass travel pass clip"
        val clipBrand =
            Settings.currentAgreementsRouteGroup.routeGroupName().lowercase(Locale.getDefault())

        val item = bundleOf(
            FirebaseAnalytics.Param.QUANTITY to checkoutContext.quantity,
            FirebaseAnalytics.Param.ITEM_ID to agreementName,
            FirebaseAnalytics.Param.ITEM_NAME to agreementName,
            FirebaseAnalytics.Param.PRICE to checkoutContext.unitPrice,
            FirebaseAnalytics.Param.ITEM_CATEGORY to "clips",
            FirebaseAnalytics.Param.ITEM_BRAND to clipBrand
        )

        val bundle = bundleOf(
            FirebaseAnalytics.Param.CURRENCY to appCtx.getString(R.string.currency),
            FirebaseAnalytics.Param.VALUE to checkoutContext.totalPrice(),
            FirebaseAnalytics.Param.ITEMS to arrayOf(item)
        )

        // Quantity 0 or less counts as a removal: quantity 3 logs add_to_cart, quantity 0 logs
        // remove_from_cart.
        val eventName =
            if (checkoutContext.quantity > 0) {
                FirebaseAnalytics.Event.ADD_TO_CART
            } else {
                FirebaseAnalytics.Event.REMOVE_FROM_CART
            }

        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * The editing flag is derived from whether Settings holds a reservation number being edited,
     * while trackPurchase takes it from its caller.
     */
    fun trackBeginCheckout(checkoutContext: BaseCheckoutContext) {
        trackCheckout(
            checkoutContext,
            isEditingReservation = Settings.editingReservationNumber != null,
            analyticsEvent = FirebaseAnalytics.Event.BEGIN_CHECKOUT
        )
    }

    /**
     * The ratings counter is updated only after the purchase event has been built and logged.
     */
    fun trackPurchase(checkoutContext: BaseCheckoutContext, isEditingReservation: Boolean) {
        trackCheckout(
            checkoutContext,
            isEditingReservation,
            analyticsEvent = FirebaseAnalytics.Event.PURCHASE
        )
        RatingsHandler.trackTicketPurchased()
    }

    /**
     * Step numbers are fixed: the summary screen is step 1 and payment is step 2.
     */
    fun trackSummaryStep() =
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.CHECKOUT_PROGRESS,
            bundleOf(FirebaseAnalytics.Param.CHECKOUT_STEP to 1)
        )

    fun trackPaymentStep() =
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.CHECKOUT_PROGRESS,
            bundleOf(FirebaseAnalytics.Param.CHECKOUT_STEP to 2)
        )

    /**
     * Sent with no parameters at all.
     */
    fun trackPaymentEntered() =
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.ADD_PAYMENT_INFO,
            null
        )

    /**
     * Shared path for single cart changes. It builds one item bundle, wraps it with currency,
     * value and booking type, tells Facebook about additions, and logs either the given event name
     * or add/remove chosen by the sign of quantity.
     */
    private fun trackAddToCart(checkoutContext: CheckoutContext,
                               itemId: String,
                               category: String,
                               price: Double,
                               addTicketType: Boolean = true,
                               quantity: Int = 1,
                               eventName: String? = null) {
        // Direction depends only on whether a return leg exists, so once a return is booked even
        // an outbound item is labelled "return".
        val itemBundle = makeAddToCartBundleItem(
            checkoutContext = checkoutContext,
            item = itemId,
            category = category,
            price = price,
            addTicketType = addTicketType,
            quantity = quantity,
            direction = if (checkoutContext.returnDepartureCheckoutContext != null) "return" else "departure"
        )
        // Value is quantity times unit price: quantity 2 at 150.0 gives 300.0, and a negative
        // quantity gives a negative value.
        var valueOfBundle = quantity * price
        val currency = appCtx.getString(R.string.currency)

        // booking_type reads Settings at call time, so it matches the change_fee branch below.
        val bundle = bundleOf(
            "booking_type" to if (Settings.editingReservationNumber != null) "rebooking" else "booking",
            FirebaseAnalytics.Param.CURRENCY to currency,
            FirebaseAnalytics.Param.VALUE to valueOfBundle,
            FirebaseAnalytics.Param.ITEMS to arrayOf(itemBundle)
        )

        // The change_fee key is added to the Firebase bundle, but VALUE was stored when the bundle
        // was built. With a fee of 50.0 the Firebase value stays 300.0 while Facebook receives
        // 350.0.
        if (Settings.editingReservationNumber != null) {
            bundle.putDouble("change_fee", checkoutContext.changeFee)
            valueOfBundle += checkoutContext.changeFee
        }

        // Facebook hears only about additions. Removals and zero quantities go to Firebase alone.
        if (quantity > 0) {
            FacebookHandler.trackProductAdded(itemId, itemId, category, currency, valueOfBundle, quantity)
        }

        // A caller-supplied event name wins over the add/remove choice, whatever the sign of
        // quantity.
        if (eventName != null) {
            firebaseAnalytics.logEvent(eventName, bundle)
        } else {
            val trackingEvent =
                if (quantity > 0) {
                    FirebaseAnalytics.Event.ADD_TO_CART
                } else {
                    FirebaseAnalytics.Event.REMOVE_FROM_CART
                }

            firebaseAnalytics.logEvent(trackingEvent, bundle)
        }
    }

    /**
     * Builds one item bundle carrying the departure's dates, origin, destination, route brand and
     * travel type, so every cart or checkout item can be tied to its sailing. Both trackAddToCart
     * and trackCheckout use it, for the outbound and the return context alike.
     */
    private fun makeAddToCartBundleItem(
        checkoutContext: IDepartureCheckoutContext,
        item: String,
        category: String,
        price: Double,
        addTicketType: Boolean = true,
        quantity: Int = 1,
        direction: String,
    ): Bundle {
        // English resources keep origin and destination labels independent of the UI language.
        // Lowercasing then uses the device's default locale.
        val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
        val departure = checkoutContext.departure
        val fromPlace =
            resources.getString(departure.from.description()).lowercase(Locale.getDefault())
        val toPlace =
            resources.getString(departure.to().description()).lowercase(Locale.getDefault())

        val locale = Locale.getDefault()
        val routeBrand = departure.route.routeGroup().routeGroupName().lowercase(locale)

        val itemBundle = bundleOf(
            FirebaseAnalytics.Param.QUANTITY to quantity,
            FirebaseAnalytics.Param.ITEM_ID to item,
            FirebaseAnalytics.Param.ITEM_NAME to item,
            FirebaseAnalytics.Param.PRICE to price,
            FirebaseAnalytics.Param.ITEM_CATEGORY to category,
            FirebaseAnalytics.Param.START_DATE to departure.departureTime.toFormat(dateFormat),
            FirebaseAnalytics.Param.END_DATE to departure.arrivalTime.toFormat(dateFormat),
            "origin" to fromPlace,
            "destination" to toPlace,
            "direction" to direction,
            "travel_type" to getTravelType(departure.transportation),
            FirebaseAnalytics.Param.ITEM_BRAND to routeBrand,
        )

        // Set to false only by trackAddDeparture. Checkout items keep the default true, so every
        // trailer and extra purchase item carries the selected ticket type.
        if (addTicketType) {
            val ticketTypeName =
                resources.getString(checkoutContext.selectedTicketType.nameId())
                    .lowercase(locale)
            itemBundle.putString("ticket_type", ticketTypeName)
        }

        // Passenger counts are added only for walking departures and come from
        // Settings.currentPassengers, not from the checkout context. A null transportation skips
        // this block.
        if (departure.transportation?.type == TransportationType.Walking) {
            itemBundle.putInt("number_of_adults", Settings.currentPassengers.adults)
            itemBundle.putInt("number_of_children", Settings.currentPassengers.children)
            itemBundle.putInt("number_of_infants", Settings.currentPassengers.babies)
        }
        return itemBundle
    }

    /**
     * Builds one begin_checkout or purchase event. A CheckoutContext yields an item list of
     * tickets, trailers, extras and any change fee. An AgreementCheckoutContext yields a single
     * agreement item. Only for purchase are Facebook and AdjustTracker also told the total.
     */
    private fun trackCheckout(
        checkoutContext: BaseCheckoutContext,
        isEditingReservation: Boolean,
        analyticsEvent: String
    ) {
        // Resolved once and shared by every label in the ticket bundles built below.
        val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
        val locale = Locale.getDefault()

        val bundle = bundleOf(
            FirebaseAnalytics.Param.AFFILIATION to "app",
            FirebaseAnalytics.Param.CURRENCY to appCtx.getString(R.string.currency),
        )
        // Route names are built from the context's departure. returnRouteName is the same pair
        // inverted, so "a-b" becomes "b-a".
        if (checkoutContext is CheckoutContext) {
            val departureCheckoutContext = checkoutContext.departureCheckoutContext
            val returnDepartureCheckoutContext = checkoutContext.returnDepartureCheckoutContext
            val departure = departureCheckoutContext.departure
            val returnDeparture = returnDepartureCheckoutContext?.departure
            val routeName = getRouteName(checkoutContext, resources)
            val returnRouteName = getRouteName(checkoutContext, resources, inverted = true)

            bundle.putString(
                "booking_type",
                if (isEditingReservation) "rebooking" else "booking"
            )
            bundle.putString(
                "single_return",
                if (returnDeparture != null) "return" else "single"
            )
            // A negative total is reported as 0.0.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, checkoutContext.totalPrice().coerceAtLeast(0.0))
            // The reservation number being changed takes priority. Without it the normal
            // reservation number is used, and if both are null no transaction id is set.
            checkoutContext.changeReservationNumber?.let {
                bundle.putString(
                    FirebaseAnalytics.Param.TRANSACTION_ID,
                    it
                )
            } ?: checkoutContext.reservationNumber?.let {
                bundle.putString(
                    FirebaseAnalytics.Param.TRANSACTION_ID,
                    it
                )
            }

            // Items are appended in order: outbound ticket, outbound trailers, outbound extras,
            // then the same for the return leg, and the change fee last.
            val items: ArrayList<Bundle> = arrayListOf()
            // A null result means the departure has no trailer category, and the trailer deduction
            // below is then 0.0.
            val departureTrailers =
                departureCheckoutContext.getExtraPurchaseCategory(ExtraPurchaseCategoryType.Trailers)

            // Trailers are tracked as items of their own, so their price is taken out of the ticket price
            val trailerPriceDeparture = if(departureTrailers != null) {
                // Sums each trailer's price field for quantities above zero without multiplying by
                // quantity. Trailers priced 120.0 (quantity 1) and 80.0 (quantity 0) give 120.0.
                departureTrailers.extraPurchases
                    .filterIsInstance<TrailerExtraPurchase>()
                    .filter { it.quantity > 0 }
                    .sumOf { it.price }
            } else 0.0

            // Ticket item for the outbound leg. number_of_passengers prefers the context's persons
            // count and falls back to the passengers total when persons is null.
            val ticketBundle = bundleOf(
                "reservation_number" to checkoutContext.reservationNumber,
                "line" to Settings.currentTicketsRouteGroup.routeGroupName()
                    .lowercase(locale),
                "route" to routeName,
                "date" to departure.departureTime.toFormat(dateFormat),
                "origin" to resources.getString(departure.from.description())
                    .lowercase(locale),
                "destination" to resources.getString(departure.to().description())
                    .lowercase(locale),
                FirebaseAnalytics.Param.PRICE to (departureCheckoutContext.ticketPrice() - trailerPriceDeparture).coerceAtLeast(0.0),
                "ticket_type" to resources.getString(departureCheckoutContext.selectedTicketType.nameId())
                    .lowercase(locale),
                "number_of_passengers" to (departureCheckoutContext.persons ?: departureCheckoutContext.passengers.total()),
                "travel_type" to getTravelType(departure.transportation),
                FirebaseAnalytics.Param.ITEM_CATEGORY to "ticket",
                FirebaseAnalytics.Param.ITEM_CATEGORY2 to departureCheckoutContext.selectedTicketType.name.lowercase(locale),
                FirebaseAnalytics.Param.ITEM_VARIANT to departureCheckoutContext.selectedTicketType.name.lowercase(locale),
                FirebaseAnalytics.Param.QUANTITY to 1,
                FirebaseAnalytics.Param.ITEM_BRAND to departure.route.routeGroup()
                    .routeGroupName().lowercase(locale),
                FirebaseAnalytics.Param.ITEM_ID to routeName,
                FirebaseAnalytics.Param.ITEM_NAME to routeName,
            )
            // Read back from the bundle, so totalValue starts at the clamped ticket price: 500.0
            // minus 120.0 of trailers gives 380.0. Trailer and extra purchase items are never
            // added to totalValue; only ticket prices and the change fee are.
            var totalValue = (ticketBundle.get(FirebaseAnalytics.Param.PRICE) as Double)
            items.add(ticketBundle)

            // Each trailer with a positive quantity becomes an item of its own, priced from its
            // own price field, with direction "departure".
            if (departureTrailers != null) {
                for (extraPurchase in departureTrailers.extraPurchases) {
                    if (extraPurchase is TrailerExtraPurchase && extraPurchase.quantity > 0) {
                        val trackingName =
                            extraPurchase.trailer.name.lowercase(locale)
                        items.add(
                            makeAddToCartBundleItem(
                                departureCheckoutContext,
                                trackingName,
                                "trailer",
                                extraPurchase.price,
                                quantity = extraPurchase.quantity,
                                direction = "departure"
                            )
                        )
                    }
                }
            }

            // Walks every category, including the trailer one. The helper stops at trailers, so
            // they are not listed twice.
            for (category in departureCheckoutContext.extraPurchaseCategories) {
                trackAllExtraPurchasesExceptTrailer(
                    category,
                    items,
                    departureCheckoutContext,
                    direction = "departure"
                )
            }

            // The return leg is reported only when both the return context and its departure are
            // present.
            if (returnDeparture != null && returnDepartureCheckoutContext != null) {
                val returnDepartureTrailers =
                    returnDepartureCheckoutContext.getExtraPurchaseCategory(
                        ExtraPurchaseCategoryType.Trailers)

                // Same deduction as for the outbound leg, applied to the return context's trailer
                // category.
                val returnTrailerPrice = if(returnDepartureTrailers != null) {
                    returnDepartureTrailers.extraPurchases
                        .filterIsInstance<TrailerExtraPurchase>()
                        .filter { it.quantity > 0 }
                        .sumOf { it.price }
                } else 0.0
                // Ticket item for the return leg, built like the outbound one but from the return
                // context and the inverted route name.
                val returnTicketBundle = bundleOf(
                    "reservation_number" to checkoutContext.reservationNumber,
                    "line" to Settings.currentTicketsRouteGroup.routeGroupName().lowercase(locale),
                    "route" to returnRouteName,
                    "date" to returnDeparture.departureTime.toFormat(dateFormat),
                    "origin" to resources.getString(returnDeparture.from.description()).lowercase(locale),
                    "destination" to resources.getString(returnDeparture.to().description()).lowercase(locale),
                    FirebaseAnalytics.Param.PRICE to (returnDepartureCheckoutContext.ticketPrice() - returnTrailerPrice).coerceAtLeast(0.0),
                    "ticket_type" to resources.getString(
                        returnDepartureCheckoutContext.selectedTicketType.nameId()
                    ).lowercase(locale),
                    "number_of_passengers" to (returnDepartureCheckoutContext.persons ?: returnDepartureCheckoutContext.passengers.total()),
                    "travel_type" to getTravelType(returnDeparture.transportation),
                    FirebaseAnalytics.Param.ITEM_CATEGORY to "ticket",
                    FirebaseAnalytics.Param.ITEM_CATEGORY2 to checkoutContext.returnDepartureCheckoutContext?.selectedTicketType?.name?.lowercase(
                        locale
                    ),
                    FirebaseAnalytics.Param.ITEM_VARIANT to checkoutContext.returnDepartureCheckoutContext?.selectedTicketType?.name?.lowercase(
                        locale
                    ),
                    FirebaseAnalytics.Param.QUANTITY to 1,
                    FirebaseAnalytics.Param.ITEM_BRAND to departure.route.routeGroup()
                        .routeGroupName().lowercase(locale),
                    FirebaseAnalytics.Param.ITEM_ID to returnRouteName,
                    FirebaseAnalytics.Param.ITEM_NAME to returnRouteName,
                )
                // A return ticket of 300.0 raises the running 380.0 to 680.0.
                totalValue += (returnTicketBundle.get(FirebaseAnalytics.Param.PRICE) as Double)
                items.add(returnTicketBundle)

                // Return trailers are listed like outbound ones but tagged "return".
                if (returnDepartureTrailers != null) {
                    for (extraPurchase in returnDepartureTrailers.extraPurchases) {
                        if (extraPurchase is TrailerExtraPurchase && extraPurchase.quantity > 0) {
                            val trackingName =
                                extraPurchase.trailer.name.lowercase(locale)
                            items.add(
                                makeAddToCartBundleItem(
                                    returnDepartureCheckoutContext,
                                    trackingName,
                                    "trailer",
                                    extraPurchase.price,
                                    quantity = extraPurchase.quantity,
                                    direction = "return"
                                )
                            )
                        }
                    }
                }

                // Extra purchases on the return leg are tagged "return".
                for (category in returnDepartureCheckoutContext.extraPurchaseCategories) {
                    trackAllExtraPurchasesExceptTrailer(
                        category,
                        items,
                        returnDepartureCheckoutContext,
                        direction = "return"
                    )
                }
            }

            // During a rebooking the change fee becomes its own item and is added to totalValue:
            // 680.0 with a 50.0 fee gives 730.0.
            if (isEditingReservation) {
                val changeFee = checkoutContext.changeFee
                val changeFeeBundle = bundleOf(
                    FirebaseAnalytics.Param.ITEM_ID to "change-fee",
                    FirebaseAnalytics.Param.ITEM_NAME to "change-fee",
                    FirebaseAnalytics.Param.ITEM_CATEGORY to "change fee",
                    FirebaseAnalytics.Param.ITEM_BRAND to departure.route.routeGroup()
                        .routeGroupName().lowercase(locale),
                    FirebaseAnalytics.Param.PRICE to changeFee,
                    FirebaseAnalytics.Param.QUANTITY to 1
                )
                totalValue += changeFee
                items.add(changeFeeBundle)
            }

            // The list is stored as a Serializable ArrayList of bundles under the items key.
            bundle.putSerializable(FirebaseAnalytics.Param.ITEMS, items)

            // Facebook and AdjustTracker receive totalValue, the sum of ticket prices and change
            // fee, not the VALUE in the Firebase bundle. Facebook is given the outbound route name
            // as item id and name.
            if (analyticsEvent == FirebaseAnalytics.Event.PURCHASE) {
                val currency = appCtx.getString(R.string.currency)
                FacebookHandler.trackTicketPurchase(routeName, routeName, "ticket", currency, totalValue)
                AdjustTracker.purchase(totalValue)
            }
        } else if (checkoutContext is AgreementCheckoutContext) {
            // A null agreementNumberToRefill means a new agreement; otherwise it is reported as a
            // refill.
            val purchaseType = if (checkoutContext.agreementNumberToRefill == null) "purchase" else "refill"
            val totalValue = checkoutContext.totalPrice()
            val agreementName = "blueclass travel pass clip"
            val item = bundleOf(
                FirebaseAnalytics.Param.QUANTITY to checkoutContext.quantity,
                FirebaseAnalytics.Param.ITEM_ID to agreementName,
                FirebaseAnalytics.Param.ITEM_NAME to agreementName,
                FirebaseAnalytics.Param.PRICE to checkoutContext.unitPrice,
                FirebaseAnalytics.Param.ITEM_CATEGORY to "clips",
                FirebaseAnalytics.Param.ITEM_BRAND to Settings.currentAgreementsRouteGroup.routeGroupName().lowercase(locale)
            )

            bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalValue)
            bundle.putString("purchase_type", purchaseType)
            // With no reservation number the transaction id is an empty string rather than being
            // left out.
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, checkoutContext.reservationNumber ?: "")
            // The single item is stored as an array, unlike the ArrayList used for ticket
            // checkouts.
            bundle.putSerializable(FirebaseAnalytics.Param.ITEMS, arrayOf(item))

            if (analyticsEvent == FirebaseAnalytics.Event.PURCHASE) {
                val currency = appCtx.getString(R.string.currency)
                FacebookHandler.trackTicketPurchase(agreementName, agreementName, purchaseType, currency, totalValue)
                AdjustTracker.purchase(totalValue)
            }
        }

        // Always logged. A context that is neither type still produces the event, carrying only
        // affiliation and currency.
        firebaseAnalytics.logEvent(analyticsEvent, bundle)
    }

    /**
     * Appends one item per extra purchase with a positive quantity in this category, mapping food
     * to catering names and the other kinds to their AddToCartType.
     */
    private fun trackAllExtraPurchasesExceptTrailer(
        category: ExtraPurchaseCategory,
        items: ArrayList<Bundle>,
        departure: DepartureCheckoutContext,
        direction: String
    ) {
        val purchases = category.extraPurchases
        for (extraPurchase in purchases) {
            // Purchases with quantity 0 or less are never listed.
            if (extraPurchase.quantity > 0) {
                when (extraPurchase) {
                    is FoodExtraPurchase -> {
                        items.add(
                            makeAddToCartBundleItem(
                                departure,
                                getCateringTypeTrackingName(extraPurchase.type),
                                "catering",
                                extraPurchase.price,
                                quantity = extraPurchase.quantity,
                                direction = direction
                            )
                        )
                    }

                    is TrailerExtraPurchase -> {
                        // Ends the scan of the whole category at the first trailer, so nothing
                        // after it in the same category is listed. Trailers with a positive
                        // quantity are listed separately by trackCheckout.
                        break
                    }

                    is SeatsExtraPurchase -> addExtraPurchaseToBasket(
                        extraPurchase,
                        extraPurchase.type.trackingType(),
                        items,
                        departure,
                        direction = direction

                    )
                    is CarriersExtraPurchase -> addExtraPurchaseToBasket(
                        extraPurchase,
                        extraPurchase.type.trackingType(),
                        items,
                        departure,
                        direction = direction
                    )
                    is ComfortExtraPurchase -> addExtraPurchaseToBasket(
                        extraPurchase,
                        extraPurchase.type.trackingType(),
                        items,
                        departure,
                        direction = direction
                    )
                    is LuggageExtraPurchase -> addExtraPurchaseToBasket(
                        extraPurchase,
                        extraPurchase.type.trackingType(),
                        items,
                        departure,
                        direction = direction
                    )
                    is VehicleExtraPurchase -> addExtraPurchaseToBasket(
                        extraPurchase,
                        extraPurchase.type.trackingType(),
                        items,
                        departure,
                        direction = direction
                    )
                }
            }
        }
    }

    /**
     * The tracking type supplies id and category. Price and quantity are taken from the purchase
     * as they are.
     */
    private fun addExtraPurchaseToBasket(extraPurchase: BaseExtraPurchase,
                                         trackingType: AddToCartType,
                                         items: ArrayList<Bundle>,
                                         checkoutContext: IDepartureCheckoutContext,
                                         direction: String
                                         ) {
        items.add(
            makeAddToCartBundleItem(
                checkoutContext,
                trackingType.itemId(),
                trackingType.category(),
                extraPurchase.price,
                quantity = extraPurchase.quantity,
                direction = direction
            )
        )
    }

    /**
     * Builds an English "from-to" label: the start is the departure's origin and the end is the
     * route's end location as seen from that origin, both mapped through the current tickets route
     * group. inverted swaps the halves, so "a-b" becomes "b-a".
     */
    private fun getRouteName(
        checkoutContext: CheckoutContext,
        resources: Resources,
        inverted: Boolean = false
    ): String {

        val fromPlace =
            Settings.currentTicketsRouteGroup.getPlaceFromRoutePlace(checkoutContext.departure.from)
        val toPlace = Settings.currentTicketsRouteGroup.getPlaceFromRoutePlace(
            checkoutContext.departure.route.getEndLocation(
                checkoutContext.departure.from
            )
        )
        val fromDescription = resources.getString(fromPlace.description())
            .lowercase(Locale.getDefault())
        val toDescription = resources.getString(toPlace.description())
            .lowercase(Locale.getDefault())
        return when (inverted) {
            true -> "$toDescription-$fromDescription"
            false -> "$fromDescription-$toDescription"
        }
    }

    /**
     * The environment check comes first, so in that build every leg reports "bus" whatever its
     * transportation. Otherwise a null transportation gives "none" and any other gives its English
     * name lowercased.
     */
    internal fun getTravelType(transportation: Transportation?): String {
        return if (Environment.isKombardo()) {
            "bus"
        } else if (transportation == null) {
            "none"
        } else {
            LanguageHelper.getLocalizedResources(Locale.ENGLISH)
                .getString(transportation.nameId)
                .lowercase(Locale.getDefault())
        }
    }

    /**
     * The when covers every FoodExtraPurchaseType with no else branch, so a new food type will not
     * compile until it gets a name here.
     */
    private fun getCateringTypeTrackingName(foodExtraPurchaseType: FoodExtraPurchaseType): String =
        when (foodExtraPurchaseType) {
            FoodExtraPurchaseType.BuffetAdult -> "buffet-adult"
            FoodExtraPurchaseType.BuffetChild -> "buffet-child"
            FoodExtraPurchaseType.MorningBuffetAdult -> "buffet-adult-morning"
            FoodExtraPurchaseType.MorningBuffetChild -> "buffet-child-morning"
            FoodExtraPurchaseType.CoffeeAndCake -> "coffee-and-cake"
            FoodExtraPurchaseType.CoffeeAndBreadRoll -> "coffee-and-bread-roll"
            FoodExtraPurchaseType.BurgerMenu -> "burger-menu"
            FoodExtraPurchaseType.ShrimpSandwich -> "shrimp-sandwich"
            FoodExtraPurchaseType.Smoerrebroed -> "smoerrebroed"
            FoodExtraPurchaseType.CoffeeAndCroissant -> "coffee-and-croissant"
        }

    /**
     * Extra purchase kinds reported as cart items. Each constant maps to one category and one item
     * id, both sent as plain strings in the item bundles.
     */
    enum class AddToCartType {
        FrontSeat,
        SideBySide,
        Luggage,
        Bicycle,
        BabyWagon,
        RoofBox,
        BicycleTrailer,
        LoungeAccess,
        ;

        /**
         * Categories group the constants: the two seat kinds share one category, and the roof box
         * and bicycle trailer are both reported as trailers.
         */
        fun category(): String = when (this) {
            FrontSeat, SideBySide -> "seatings"
            Luggage -> "baggage"
            Bicycle, BabyWagon -> "sepcial baggage"
            RoofBox, BicycleTrailer -> "trailer"
            LoungeAccess -> "comfort"
        }

        /**
         * The id is used as both the item id and the item name for that extra purchase.
         */
        fun itemId(): String = when (this) {
            FrontSeat -> "sit-at-the-front"
            SideBySide -> "sit-together"
            Luggage -> "extra-baggage"
            Bicycle -> "bicycle"
            BabyWagon -> "pram"
            RoofBox -> "roof-box"
            BicycleTrailer -> "bicycle-trailer"
            LoungeAccess -> "lounge-access"
        }
    }
}
