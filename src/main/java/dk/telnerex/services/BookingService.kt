/*
 * Builds booking requests from a checkout context and sends them through Retrofit. It also fetches
 * existing bookings and confirms payments by reservation number. createBooking checks the
 * departures, then buildBookingParameters nests the outbound and return leg maps. Each leg map
 * starts from the price json of the chosen ticket type and gets extras, catering, passenger counts
 * or named passenger data, charges and an early check-in flag. When an existing ticket is being
 * changed, one leg is replaced by the old booking's stored editJson. Every public method asks
 * NetworkManager for a BookingApi on each call, and results come back through completion lambdas.
 */
package dk.telnerex.services

import com.beust.klaxon.JsonObject
import com.beust.klaxon.Klaxon
import dk.telnerex.core.Environment
import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.tryParse
import dk.telnerex.extensions.useMapConverter
import dk.telnerex.model.Booking
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.Departure
import dk.telnerex.model.DepartureCheckoutContext
import dk.telnerex.model.DepartureDirection
import dk.telnerex.model.IDepartureCheckoutContext
import dk.telnerex.model.Settings
import dk.telnerex.model.TicketType
import dk.telnerex.model.TransportationType
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.model.extraPurchase.ExtraPurchaseCategoryType
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.profile.AgeGroup
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.TicketParser
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.io.StringReader
import java.util.Locale

/**
 * Keeps no fields of its own, so calls on one instance do not affect each other; each request's
 * context travels only through parameters and closures.
 */
class BookingService : BaseService() {
    // region Service Interface

    @JvmSuppressWildcards
    private interface BookingApi {
        /**
         * The order system code travels as the ordersystem query value and the whole booking map
         * as the JSON body; this endpoint has no retry annotation.
         */
        @POST(value = "ml70a.aspx")
        fun createBooking(
            @Query("ordersystem") apiVersion: String,
            @Body params: Map<String, Any?>
        ): Call<ResponseBody>

        /**
         * Carries RetryWithExponentialDelay, unlike getBookingNoRetries, which hits the same
         * endpoint; getBooking picks between the two by its retry flag.
         */
        @RetryWithExponentialDelay
        @GET(value = "ml80.aspx")
        fun getBooking(
            @QueryMap params: Map<String, Any?>
        ): Call<ResponseBody>

        @GET(value = "ml80.aspx")
        fun getBookingNoRetries(
            @QueryMap params: Map<String, Any?>
        ): Call<ResponseBody>

        @RetryWithExponentialDelay
        @GET
        fun confirmSubscriptionPayment(
            @Url baseUrl: String,
            @QueryMap params: Map<String, Any?>
        ): Call<ResponseBody>
    }

    // endregion

    // region Methods

    fun createBooking(
        checkoutContext: CheckoutContext,
        completion: (String?, String?, String?) -> Unit
    ) {
        // The outbound leg is always present; the return leg is null for a single trip.
        val depDepartingCheckoutContext = checkoutContext.departureCheckoutContext
        val depReturningCheckoutContext = checkoutContext.returnDepartureCheckoutContext
        // A null return context passes this check, because null == false is false; only a return
        // departure that exists and is invalid throws, and this happens before any network call.
        if (!depDepartingCheckoutContext.departure.isValid || depReturningCheckoutContext?.departure?.isValid == false) throw
            Exception("Not possible to create a booking because the departure is invalid")

        // Create Api instance
        val api = NetworkManager.createService(BookingApi::class.java, Constants.Api.baseApiUrl)

        // Get parameters for creating a booking
        val parameters = buildBookingParameters(checkoutContext)
        // On this path the completion is called without a reservation after the fatal error is
        // logged.
        if (parameters == null) {
            // Nothing is sent to the server on this path.
            Logger.logErrorThenFatalError(Exception("Not possible to create a booking because parameters are invalid"))
            completion(null, null, null)
            return
        }

        // Order system used for the request
        val endpoint = if (Environment.isKombardo) "KE5" else "AP47"

        // Runs on a successful response; the reservation numbers are read as strings and may be
        // null.
        val response: (ServerResponse) -> Unit = { serverResponse ->
            val reservationNumber = serverResponse.json.string("reservation")
            val changeReservationNumber = serverResponse.json.string("reservation_change")

            if (reservationNumber?.length ?: 0 > 10) {
                // The length check reads as (length ?: 0) > 10, so a null number is never logged;
                // an 11-character number is logged but still handed to the completion.
                Logger.logCritical(CriticalLog("!! Invalid reservation number: $reservationNumber"))
            }
            if (checkoutContext.existingTicket != null && (changeReservationNumber == null || changeReservationNumber == reservationNumber)) {
                // Only when changing an existing ticket, the server must return a change number
                // that is non-null and differs from the reservation number; a mismatch is only
                // logged and the completion still runs.
                Logger.logCritical(
                    CriticalLog("!! Error in response from ML70a as changeReservationNumber $changeReservationNumber should be different and not null from reservationNumber: $reservationNumber. " +
                            "User: ${UserRepository.shared.user.email}. " +
                            "parameter: $parameters")
                )
            }

            ensureOnMainThread {
                // The third argument is the error message, which is null on success.
                completion(reservationNumber, changeReservationNumber, null)
            }
        }
        // Unlike the success path, this calls the completion directly with the server's error
        // message and no reservation numbers.
        val failure: (ServerResponse) -> Unit = { serverResponse ->
            completion(null, null, serverResponse.errorMessage)
        }

        // Make request
        api.createBooking(endpoint, parameters)
            .response(false, response, failure)
    }

    /**
     * Returns null when a leg cannot be built or an edit json is missing. Otherwise it returns a
     * map with a single "booking" key that holds contact data, both legs and the reservation being
     * changed.
     */
    private fun buildBookingParameters(checkoutContext: CheckoutContext): Map<String, Any?>? {
        // region Dependencies

        val departingCheckoutContext = checkoutContext.departureCheckoutContext
        val returningCheckoutContext = checkoutContext.returnDepartureCheckoutContext

        // endregion
        var depParameters = run {
            // A null outbound leg aborts the whole booking, and the return inside run exits
            // buildBookingParameters itself.
            val traveling = buildDepartingTravelJson(departingCheckoutContext, checkoutContext.earlyCheckIn)
            if (traveling == null) {
                return null
            }
            traveling.toMutableMap()
        }
        // Null here means either a single trip or a failed return leg; the next check tells them
        // apart by whether a return departure exists.
        var indParameters = buildReturnTravelJson(returningCheckoutContext, checkoutContext.earlyCheckIn)?.toMutableMap()
        if (returningCheckoutContext?.departure != null && indParameters == null) {
            return null
        }

        // region Edit tickets
        val selectedExistingTicket = departingCheckoutContext.existingTicket
        // An existing ticket means the user is changing a booking. The unchanged leg must be sent
        // as stored in that booking, while the newly chosen leg takes the slot the server expects
        // for it.
        if (selectedExistingTicket != null) {
            // Get existing ticket json
            val existingTicket = UserRepository.shared.user.getActiveBooking(selectedExistingTicket.reservationNumber)!!
            // Here the ticket being changed is the return leg, so the newly built outbound
            // parameters move into the return slot. Any return parameters built above are dropped,
            // and the old outbound leg fills the exit slot.
            if (selectedExistingTicket.direction == DepartureDirection.Returning) {
                // Departing is the one that needs editing
                indParameters = depParameters

                // Overwrite old parameters
                val editJson = existingTicket.departingTicket.editJson
                if (editJson == null) {
                    Logger.logError(Exception("No editJson on existing booking"))
                    return null
                }
                // The stored editJson text is parsed and converted into a mutable HashMap so
                // routeid can be rewritten; the cast requires the text to be a JSON object.
                val map = Klaxon().useMapConverter().parser(HashMap::class).parse(StringReader(editJson)) as JsonObject
                depParameters = Klaxon().useMapConverter().fromJsonObject(
                    map, HashMap::class.java, HashMap::class
                ) as HashMap<String, Any?>
                // Drops the first three characters of routeid before sending, for example "xyz42"
                // becomes "42".
                depParameters["routeid"] = depParameters["routeid"].toString().substring(3)
            }
            else {
                // Returning is the one that needs editing
                existingTicket.returningTicket?.let {
                    // Here the ticket being changed is the outbound leg, so the stored return leg
                    // replaces the return slot. If the old booking has no returning ticket,
                    // indParameters stays as built above.
                    val editJson = it.editJson
                    if (editJson == null) {
                        Logger.logError(Exception("No editJson on existing return booking"))
                        return null
                    }
                    val map = Klaxon().useMapConverter().parser(HashMap::class).parse(StringReader(editJson)) as JsonObject
                    val editParameters = Klaxon().useMapConverter().fromJsonObject(
                        map, HashMap::class.java, HashMap::class
                    ) as HashMap<String, Any?>
                    // The same three-character trim as for the outbound edit json.
                    editParameters["routeid"] = editParameters["routeid"].toString().substring(3)
                    indParameters = editParameters
                }
            }
        }

        // endregion

        // region License plate
        var licensePlate: String? = checkoutContext.licensePlate

        // Only the outbound departure's transportation decides whether the licence plate is kept,
        // and the choice applies to the whole booking.
        val departure = departingCheckoutContext.departure

        if (departure.transportation?.type == TransportationType.Walking) {
            // Ensure that if transportation is walking you can't put license plate
            licensePlate = null
        }

        // endregion
        val bookingParameters = mutableMapOf<String, Any?>(
            "booking" to mutableMapOf<String, Any?>(
                "contact" to mapOf(
                    "telephone" to checkoutContext.phoneNumber,
                    "email" to checkoutContext.email,
                    "zipcode" to checkoutContext.postalCode,
                    "regnumber" to licensePlate,
                    "sendsms" to "1",
                    "sendnewsletter" to if (UserRepository.shared.user.hasSignedUpForNewsletter()) "1" else "0",
                    "source" to "APP",
                    "mobileprefix" to checkoutContext.phoneNumberCode,
                    "cardnumber" to Settings.agreementCardNumber
                ),
                "language" to if (LanguageHelper.isDanish()) "DK" else "EN",
                "number_of_trips" to if (indParameters != null) "2" else "1",
                "travel_exit" to depParameters,
                "travel_return" to indParameters,
                "reservation" to selectedExistingTicket?.reservationNumber,
                "masterID" to UserRepository.shared.user.id
            )
        )
        // The commuter agreement id is added only for the commuter ticket type of the outbound
        // leg; the inner map was built with mutableMapOf, so it can be cast and extended.
        if (departingCheckoutContext.selectedTicketType == TicketType.Commuter) {
            (bookingParameters["booking"] as MutableMap<String, Any?>)["pendlerAftaleId"] =
                Settings.commuterAgreementId
        }
        // companyID is added only when an active company is set, so private bookings send no such
        // key.
        val companyId = Settings.User.activeCompanyId
        if (companyId != null) {
            (bookingParameters["booking"] as MutableMap<String, Any?>)["companyID"] = companyId
        }
        // number_of_trips follows the final return slot: a changed booking with only an outbound
        // ticket sends "2" once the new leg moves into travel_return.
        return bookingParameters
    }

    /**
     * Returns null only when the selected ticket type has no price; the price json is the base map
     * that the other fields are added to or overwrite.
     */
    private fun buildDepartingTravelJson(
        departingContext: DepartureCheckoutContext,
        earlyCheckIn: Boolean
    ): HashMap<String, Any?>? {
        // Get price
        val price = departingContext.departure.getPrice(departingContext.selectedTicketType)
        // A missing departing price aborts the whole booking. A missing return leg price does the
        // same.
        if (price == null) {
            Logger.logError(Exception("Could not build departing travel json, becuase priceInfo was nil"))
            return null
        }
        // Parsing with Klaxon and converting to HashMap gives a mutable copy, so later writes
        // replace keys that came from the price json.
        val map = Klaxon().useMapConverter().parser(HashMap::class)
            .parse(StringReader(price.json)) as JsonObject
        val travelExitDict = Klaxon().useMapConverter().fromJsonObject(
            map, HashMap::class.java, HashMap::class
        ) as HashMap<String, Any?>
        // handleExtraPurchases returns normal extras first and catering second, in the order of
        // this destructuring.
        val (extras, catering) = handleExtraPurchases(departingContext)

        travelExitDict["extra"] = extras
        travelExitDict["catering"] = catering

        // When persons is set, it overrides any passengers value from the price json as a string,
        // e.g. 3 becomes "3".
        if (departingContext.persons != null) {
            travelExitDict["passengers"] = "${departingContext.persons}"
        }

        // Routes that require names send counts derived from the named passengers plus
        // per-passenger data. If that data cannot be built, the counts from the price json stay
        // unchanged and the booking still goes ahead.
        if (departingContext.departure.route.isPassengerNameRequired) {
            buildPassengerData(departingContext)?.let {
                travelExitDict["adults"] = it.first.first
                travelExitDict["children"] = it.first.second
                travelExitDict["babies"] = it.first.third
                travelExitDict["passengerdata"] = it.second
            }
        } else {
            // Otherwise the counts come straight from the context's passenger totals, with no
            // passengerdata key.
            travelExitDict["adults"] = departingContext.passengers.adults
            travelExitDict["children"] = departingContext.passengers.children
            travelExitDict["babies"] = departingContext.passengers.babies
        }

        // Adds a charge list only when the departure has a charge ticket type.
        setCharges(departingContext.departure, travelExitDict)
        // The outbound leg sends the user's early check-in choice as is, unlike the return leg.
        travelExitDict["earlycheckin"] = if (earlyCheckIn) "1" else "0"
        return travelExitDict
    }

    /**
     * Mirrors buildDepartingTravelJson for the return leg, but also blanks the supplement fields
     * and limits early check-in by time.
     */
    private fun buildReturnTravelJson(
        returnContext: DepartureCheckoutContext?,
        earlyCheckIn: Boolean
    ): HashMap<String, Any?>? {
        // No return context means a single trip, and the caller treats null that way. A missing
        // price also gives null, which the caller tells apart by the return context.
        val relevantDeparture = returnContext?.departure ?: return null

        // Get price
        val price = relevantDeparture.getPrice(returnContext.selectedTicketType)
        if (price == null) {
            Logger.logError(Exception("Could not build return travel json, becuase priceInfo was nil"))
            return null
        }
        val map = Klaxon().useMapConverter().parser(HashMap::class)
            .parse(StringReader(price.json)) as JsonObject
        val travelReturnDict = Klaxon().useMapConverter().fromJsonObject(
            map, HashMap::class.java, HashMap::class
        ) as HashMap<String, Any?>

        // Supplement fields are sent empty
        travelReturnDict["tillag_price"] = ""
        // These keys are overwritten whatever the price json held for them.
        travelReturnDict["tillag_tickettype"] = ""
        travelReturnDict["tillag_text"] = ""
        // Extras and catering are taken from the return context, so each leg carries its own
        // purchases.
        val (extras, catering) = handleExtraPurchases(returnContext)
        travelReturnDict["extra"] = extras
        travelReturnDict["catering"] = catering

        if (returnContext.persons != null) {
            travelReturnDict["passengers"] = "${returnContext.persons}"
        }

        if (returnContext.departure.route.isPassengerNameRequired) {
            buildPassengerData(returnContext)?.let {
                travelReturnDict["adults"] = it.first.first
                travelReturnDict["children"] = it.first.second
                travelReturnDict["babies"] = it.first.third
                travelReturnDict["passengerdata"] = it.second
            }
        } else {
            travelReturnDict["adults"] = returnContext.passengers.adults
            travelReturnDict["children"] = returnContext.passengers.children
            travelReturnDict["babies"] = returnContext.passengers.babies
        }

        // Charges come from the return departure, independent of the outbound leg.
        setCharges(relevantDeparture, travelReturnDict)

        // Only early check in if earlyCheckIn was checked and departure is within 2 days
        val earlyCheckInReturn =
            if (earlyCheckIn &&
                Duration.between(LocalDateTime.now(), relevantDeparture.departureTime).toHours() <= 48
            ) "1" else "0"
        // Duration.toHours truncates, so 48 hours 59 minutes gives 48 and "1", while 49 hours
        // gives "0". A departure already in the past gives a negative value and also "1" when the
        // user asked for early check-in.
        travelReturnDict["earlycheckin"] = earlyCheckInReturn

        return travelReturnDict
    }

    /**
     * Returns the adult, child and baby counts as strings, paired with one map per named
     * passenger, or null when the context has no named passengers.
     */
    private fun buildPassengerData(departingContext: DepartureCheckoutContext): Pair<Triple<String, String, String>, List<Map<String, Any?>>>? {
        val unwrappedPassengers = departingContext.passengersNamed ?: run {
            Logger.logCritical(CriticalLog("Build passenger data fails!!!"))
            return null
        }
        // Counts come from the same list that is sent as passenger data, so the totals and the
        // entries always agree.
        val (adults, children, babies) = extractPassengersCount(unwrappedPassengers)
        // Birth dates are sent twice: as the year alone and in yyyyMMdd form, for example
        // 2010-03-05 gives 2010 and "20100305".
        val passengerParams = unwrappedPassengers.map { passenger ->
            mutableMapOf<String, Any?>(
                "firstname" to passenger.firstName,
                "lastname" to passenger.lastName,
                "sex" to (passenger.gender.rawValue),
                "birthyear" to (passenger.birthDate.forceUnwrap().year),
                "birthdate" to (passenger.birthDate.forceUnwrap().toFormat("yyyyMMdd")),
                "nationality" to (passenger.nationality.toUpperCase(Locale.ROOT))
            ).also {
                // companionID is added only for a signed-in user and only when tryParse on the
                // passenger id gives null.
                if (Settings.isUserAuthenticated && passenger.id.tryParse() == null) {
                    it.put("companionID", passenger.id)
                }
            }
        }
        return Triple(adults.toString(), children.toString(), babies.toString()) to passengerParams
    }

    /**
     * Tallies passengers by age group, e.g. two adults and one baby give (2, 0, 1); any other age
     * group is not counted.
     */
    private fun extractPassengersCount(passengers: List<Passenger>): Triple<Int, Int, Int> {
        var adults = 0
        var children = 0
        var babies = 0

        passengers.forEach {
            when (it.ageGroup) {
                AgeGroup.Adult -> adults++
                AgeGroup.Child -> children++
                AgeGroup.Baby -> babies++
                else -> {}
            }
        }

        return Triple(adults, children, babies)
    }

    /**
     * Leaves the map untouched when there is no charge ticket type, so a charge key from the price
     * json then stays; otherwise it writes a one-element list with the ticket type and goods
     * weight.
     */
    private fun setCharges(departure: Departure, json: HashMap<String, Any?>) {
        if (departure.chargeTicketType != null) {
            val data = mapOf(
                "tickettype" to departure.chargeTicketType,
                "weight" to departure.goodsWeight
            )
            val values: List<Any> = listOf(data)
            json["charge"] = values
        }
    }

    /**
     * Returns normal extras first and catering second; each entry is the purchase's own json plus
     * a "number" key holding its quantity as a string.
     */
    private fun handleExtraPurchases(checkoutContext: IDepartureCheckoutContext): Pair<MutableList<MutableMap<String, Any>>, MutableList<MutableMap<String, Any>>> {
        val cateringExtras = mutableListOf<MutableMap<String, Any>>()
        val normalExtras = mutableListOf<MutableMap<String, Any>>()

        // Trailer categories are left out here entirely.
        val categories = checkoutContext.extraPurchaseCategories.filter { it.type != ExtraPurchaseCategoryType.Trailers }
        // Purchases with quantity 0 are skipped, so an empty selection sends two empty lists
        // rather than null.
        categories.flatMap { it.extraPurchases }.filter { it.quantity > 0 }.forEach {
            val map = Klaxon().useMapConverter().parser(HashMap::class)
                .parse(StringReader(it.json)) as JsonObject
            // If it's food based, it needs to go into a different property
            (Klaxon().useMapConverter().fromJsonObject(
                map, HashMap::class.java, HashMap::class
            ) as HashMap<String, Any>).also { map ->
                map["number"] = "${it.quantity}"
                // Food purchases go into the catering list, everything else into extras.
                if (it is FoodExtraPurchase) {
                    cateringExtras.add(map)
                } else {
                    normalExtras.add(map)
                }
            }
        }

        return Pair(normalExtras, cateringExtras)
    }

    /**
     * Confirms the payment of the given reservation.
     */
    fun confirmPayment(
        reservationNumber: String,
        transactionId: String,
        amount: String,
        currency: String,
        paymentType: String,
        completion: (Boolean) -> Unit
    ) {
        // Create Api instance
        val api = NetworkManager.createService(BookingApi::class.java, Constants.Api.baseApiUrl)

        // The same base URL used to create the service is combined with the endpoint name, because
        // the @Url parameter replaces the whole address.
        val baseUrl = Constants.Api.baseApiUrl
        // Transaction fee and capture flag are fixed values. The success callback is posted
        // through ensureOnMainThread, while the failure callback calls the completion directly
        // with false.
        api.confirmSubscriptionPayment(
            "$baseUrl/ml110f.aspx",
            mapOf(
                "orderid" to reservationNumber,
                "txnid" to transactionId,
                "amount" to amount,
                "currency" to currency,
                "txnfee" to "0",
                "paymenttype" to paymentType,
                "doCapture" to "true"
            )
        ).response(
            false,
            { ensureOnMainThread { completion(true) } },
            { completion(false) })
    }

    /**
     * Looks up a booking by reservation number and phone number. The completion gets a parsed
     * booking or an error type, and both can be null when the failure is not recognised.
     */
    fun getBooking(
        reservationNumber: String,
        phoneNumber: String,
        reasonForLogging: String,
        retry: Boolean = true,
        completion: (Booking?, TicketParser.TicketErrorType?) -> Unit
    ) {
        // Create Api instance
        val api = NetworkManager.createService(BookingApi::class.java, Constants.Api.baseApiUrl)

        val getBookingParams = mapOf(
            "reservation" to reservationNumber,
            "telephone" to phoneNumber
        )

        // Parsing happens before the switch to the main thread; the phone number is passed to
        // TicketParser along with the response json.
        val networkCompletion: (ServerResponse) -> Unit = {
            // Success
            val (booking, errorType) = TicketParser()
                .parse(it.json, phoneNumber)
            ensureOnMainThread { completion(booking, errorType) }
        }

        // An error message containing the exact text below maps to NoTicketFound and is not
        // logged. Any other failure is logged with the caller's reason and yields a null error
        // type.
        val failureCompletion: (ServerResponse) -> Unit = {
            // Failure
            val errorType = if (it.errorMessage?.contains("Reservationsnr. findes ikke") == true) {
                TicketParser.TicketErrorType.NoTicketFound
            } else {
                Logger.logCritical(
                    CriticalLog(
                        "Get booking from $reasonForLogging with reservationNumber: $reservationNumber failed: ${it.errorMessage}"
                    )
                )
                null
            }
            completion(null, errorType)
        }

        // Make request
        if (retry) {
            // Both branches share the same parameters and callbacks; they differ only in whether
            // the retry-annotated endpoint is used.
            api.getBooking(getBookingParams).response(false, networkCompletion, failureCompletion)
        } else {
            api.getBookingNoRetries(getBookingParams).response(false, networkCompletion, failureCompletion)
        }
    }

    // endregion
}
