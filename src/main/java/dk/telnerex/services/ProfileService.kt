/*
 * Sends the signed-in user's profile operations to the backend and passes each reply to a pair of
 * callback handler objects. The profile data covers vehicles, passengers, credit cards, brobizz
 * items, orders and agreements. Every public method asks NetworkManager for a ProfileApi built
 * against Constants.Api.baseApiUrl and builds a fresh String-to-Any map. That map always holds
 * masterID, taken from UserRepository's current user, and most maps also hold an "action" verb.
 * The call is then run through the `response` helper with a success and a failure handler that
 * wrap the caller's lambdas. GET endpoints send the map as query parameters and the others send it
 * as the request body. Nothing is kept between calls, so the user id and active company are read
 * fresh each time.
 */
package dk.telnerex.services

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.toFormat
import dk.telnerex.extensions.tryParse
import dk.telnerex.model.Booking
import dk.telnerex.model.Brobizz
import dk.telnerex.model.CreditCard
import dk.telnerex.model.Settings
import dk.telnerex.model.Vehicle
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import java.util.Locale
import okhttp3.ResponseBody
import org.threeten.bp.LocalDate
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Provides profile remote operations
 */
class ProfileService : BaseService() {

  /**
   * Gets the registered vehicles for the user
   */
  fun getVehicles(onSuccess: (vehicles: List<Vehicle>) -> Unit, onFailure: (() -> Unit)? = null) {
    // The ProfileApi instance is requested from NetworkManager on every call rather than held in a
    // field, so no service state is shared between methods here.
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // The map is typed Any so later steps can add non-string values, such as the Int take and skip
    // in getOrders. masterID falls back to an empty string when the user id is null, so the key is
    // present in every request.
    val params = mutableMapOf<String, Any>(
      "action" to "GET",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    // companyID is added only while an active company is set; with none, the query carries just
    // action and masterID. Only the vehicle listing, the brobizz calls, getOrders,
    // addExistingOrder and addExistingAgreement add this key.
    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    // The "GET" action travels in the query string. The create, update and delete calls reach the
    // same wmVehicles.aspx path, where only their action value tells them apart.
    instance.getVehicles(params).response(
      onSuccess = VehiclesResponseHandler(onSuccess),
      onFailure = VehiclesFailureHandler(onFailure)
    )
  }

  /**
   * Registers a new vehicle for the user
   */
  fun registerVehicle(
    name: String,
    licensePlate: String,
    onSuccess: (vehicle: Vehicle) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // Unlike getVehicles, registration never adds companyID, even when an active company is set.
    val params = mutableMapOf<String, Any>(
      "name" to name,
      "licensePlate" to licensePlate,
      "action" to "CREATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.registerVehicle(params).response(
      onSuccess = RegisterVehicleResponseHandler(onSuccess),
      onFailure = RegisterVehicleFailureHandler(onFailure)
    )
  }

  /**
   * Updates a vehicle record
   */
  fun updateVehicle(
    vehicle: Vehicle,
    onSuccess: (vehicle: Vehicle) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // vehicleID picks the record to change. The name and licence plate are sent in full from the
    // passed Vehicle, not only the fields that changed.
    val params = mutableMapOf<String, Any>(
      "vehicleID" to vehicle.id,
      "name" to vehicle.name,
      "licensePlate" to vehicle.licensePlate,
      "action" to "UPDATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.updateVehicle(params).response(
      onSuccess = UpdateVehicleSuccess(onSuccess),
      onFailure = UpdateVehicleFailure(onFailure)
    )
  }

  /**
   * Deletes a vehicle record
   */
  fun deleteVehicle(
    id: String,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // Deletion identifies the vehicle by id alone, without its name or plate.
    val params = mutableMapOf<String, Any>(
      "vehicleID" to id,
      "action" to "DELETE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.deleteVehicle(params).response(
      onSuccess = DeleteVehicleResponseHandler(onSuccess),
      onFailure = DeleteVehicleFailureHandler(onFailure)
    )
  }

  /**
   * Validates that the passed vehicle can be used for a specific crossing
   */
  fun validateVehicle(
    vehicle: Vehicle,
    transportationId: String,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // This endpoint uses its own key names: the plate goes under "regnumber" rather than
    // "licensePlate", and the transportation id goes under "carid". No action key is sent.
    val params = mutableMapOf<String, Any>(
      "regnumber" to vehicle.licensePlate,
      "carid" to transportationId,
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    // The ProfileApi method behind this call, like validateLicensePlate, carries no
    // RetryWithExponentialDelay annotation.
    instance.validateVehicle(params).response(
      onSuccess = ValidateVehicleSuccess(onSuccess),
      onFailure = ValidateVehicleFailure(onFailure)
    )
  }

  /**
   * Validates that the passed license plate has a valid vehicle registered on it
   */
  fun validateLicensePlate(
    licensePlate: String,
    onSuccess: (vehicle: Vehicle) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // Only the plate and masterID are sent; on success the handler yields a Vehicle built from the
    // reply.
    val params = mutableMapOf<String, Any>(
      "licensePlate" to licensePlate,
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.validateLicensePlate(params).response(
      onSuccess = ValidateLicensePlateSuccess(onSuccess),
      onFailure = ValidateLicensePlateFailure(onFailure)
    )
  }

  /**
   * Gets the registered passengers for the user
   */
  fun getPassengers(onSuccess: (passengers: List<Passenger>) -> Unit, onFailure: (() -> Unit)? = null) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    val params = mutableMapOf<String, Any>(
      "action" to "GET",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    // Passenger requests never add companyID, whatever company is active.
    instance.getPassengers(params).response(
      onSuccess = PassengersResponseHandler(onSuccess),
      onFailure = PassengersFailureHandler(onFailure)
    )
  }

  /**
   * Registers a new passenger
   */
  fun registerPassenger(
    passenger: Passenger,
    onSuccess: (passenger: Passenger) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    val gender = passenger.gender.rawValue.toLowerCase(Locale.ROOT)
    // The birthdate key is sent only when a birth date is set; otherwise the field is left out.
    val birthDate = passenger.birthDate
    // Upper-casing with Locale.ROOT means a nationality given as "dk" is sent as "DK" on every
    // device.
    val nationality = passenger.nationality.toUpperCase(Locale.ROOT)

    val params = mutableMapOf<String, Any>(
      "firstName" to passenger.firstName,
      "lastName" to passenger.lastName,
      "gender" to gender,
      "nationality" to nationality,
      "action" to "CREATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )
    // The date is formatted with the pattern yyyyMMdd, so 5 March 1990 is sent as 19900305.
    birthDate?.let { params["birthdate"] = it.toFormat("yyyyMMdd") }

    instance.registerPassenger(params).response(
      onSuccess = RegisterPassengerResponseHandler(onSuccess),
      onFailure = RegisterPassengerFailureHandler(onFailure)
    )
  }

  /**
   * Updates a passenger
   */
  fun updatePassenger(
    passenger: Passenger,
    onSuccess: (passenger: Passenger) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // When tryParse returns a non-null value for the id, a critical log entry is written, but the
    // update still goes ahead.
    if (passenger.id.tryParse() != null) {
      Logger.logCritical(CriticalLog("Trying to update a passenger with a UUID: ${passenger.id}. That should not be possible."))
    }

    val gender = passenger.gender.rawValue.toLowerCase(Locale.ROOT)
    // As in registerPassenger: a null birth date is left out of the request.
    val birthDate = passenger.birthDate
    val nationality = passenger.nationality.toUpperCase(Locale.ROOT)

    // The passenger's id is sent under companionID, the same key deletePassenger uses.
    val params = mutableMapOf<String, Any>(
      "companionID" to passenger.id,
      "firstName" to passenger.firstName,
      "lastName" to passenger.lastName,
      "gender" to gender,
      "nationality" to nationality,
      "action" to "UPDATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )
    birthDate?.let { params["birthdate"] = it.toFormat("yyyyMMdd") }

    instance.updatePassenger(params).response(
      onSuccess = UpdatePassengerSuccess(onSuccess),
      onFailure = UpdatePassengerFailure(onFailure)
    )
  }

  /**
   * Deletes a passenger
   */
  fun deletePassenger(
    id: String,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // Deletion reaches the same wmCompans.aspx path with the PUT method as updatePassenger; only
    // the "DELETE" action value separates the two requests.
    val params = mutableMapOf<String, Any>(
      "companionID" to id,
      "action" to "DELETE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.deletePassenger(params).response(
      onSuccess = DeletePassengerResponseHandler(onSuccess),
      onFailure = DeletePassengerFailureHandler(onFailure)
    )
  }

  /**
   * Gets the registered credit cards for the user
   */
  fun getCreditCards(onSuccess: (creditCards: List<CreditCard>) -> Unit, onFailure: (() -> Unit)? = null) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    val params = mutableMapOf<String, Any>(
      "action" to "GET",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.getCreditCards(params).response(
      onSuccess = CreditCardsResponseHandler(onSuccess),
      onFailure = CreditCardsFailureHandler(onFailure)
    )
  }

  /**
   * Deletes a registered credit card
   */
  fun deleteCreditCard(
    creditCard: CreditCard,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // The card is identified only by its id; no other card fields are sent.
    val params = mutableMapOf<String, Any>(
      "action" to "DELETE",
      "cardID" to creditCard.id,
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.deleteCreditCard(params).response(
      onSuccess = DeleteCreditCardResponseHandler(onSuccess),
      onFailure = DeleteCreditCardFailureHandler(onFailure)
    )
  }

  /**
   * Adds a credit card
   */
  fun addCreditCard(
    maskedNumber: String,
    paymentType: String,
    expirationMonth: String,
    expirationYear: String,
    creditCardToken: String? = null,
    onSuccess: (creditCard: CreditCard) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // A null token is sent as an empty value rather than left out, so creditCardToken is always in
    // the body. The masked number and expiry strings are passed through unchanged.
    val params = mutableMapOf<String, Any>(
      "maskedNumber" to maskedNumber,
      "paymentType" to paymentType,
      "expirationMonth" to expirationMonth,
      "expirationYear" to expirationYear,
      "creditCardToken" to (creditCardToken ?: ""),
      "action" to "CREATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    instance.addCreditCard(params).response(
      onSuccess = AddCreditCardResponseHandler(onSuccess),
      onFailure = AddCreditCardFailureHandler(onFailure)
    )
  }

  /**
   * Gets the registered brobizz items for the user
   */
  fun getBrobizz(onSuccess: (brobizzes: List<Brobizz>) -> Unit, onFailure: (() -> Unit)? = null) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    val params = mutableMapOf<String, Any>(
      "action" to "GET",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    // Like getVehicles, the brobizz listing sends action "GET" in the query together with an
    // optional companyID.
    instance.getBrobizz(params).response(
      onSuccess = GetBrobizzResponseHandler(onSuccess),
      onFailure = GetBrobizzFailureHandler(onFailure)
    )
  }

  /**
   * Adds a brobizz item to the user's account
   */
  fun addBrobizz(
    number: String,
    onSuccess: (brobizz: Brobizz) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // The number is sent under brobizzNumber. companyID is added below, as in the other brobizz
    // requests.
    val params = mutableMapOf<String, Any>(
      "brobizzNumber" to number,
      "action" to "CREATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    instance.addBrobizz(params).response(
      onSuccess = AddBrobizzResponseHandler(onSuccess),
      onFailure = AddBrobizzFailureHandler(onFailure)
    )
  }

  /**
   * Deletes a brobizz
   */
  fun deleteBrobizz(
    brobizz: Brobizz,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // The brobizz is identified by its id. The map goes out as the body of an HTTP DELETE, set up
    // on the ProfileApi method below.
    val params = mutableMapOf<String, Any>(
      "brobizzID" to brobizz.id,
      "action" to "DELETE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    instance.deleteBrobizz(params).response(
      onSuccess = DeleteBrobizzResponseHandler(onSuccess),
      onFailure = DeleteBrobizzFailureHandler(onFailure)
    )
  }

  /**
   * Gets a list of existing orders for the user
   */
  fun getOrders(
    active: Boolean,
    take: Int? = null,
    skip: Int? = null,
    startDate: LocalDate? = null,
    endDate: LocalDate? = null,
    onSuccess: (orders: List<Booking>, partiallyLoaded: Boolean) -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // The Boolean is sent as the string "true" or "false".
    val params = mutableMapOf<String, Any>(
      "active" to active.toString(),
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    UserRepository.shared.user.id?.let { params["masterID"] = it }

    // take and skip are added only when given, as Int values. When they are null the keys are left
    // out of the query entirely.
    take?.let { params["take"] = it }
    skip?.let { params["skip"] = it }
    // Both dates use the yyyyMMdd pattern, so 31 December 2023 becomes 20231231. Either bound may
    // be sent on its own.
    startDate?.let { params["startDate"] = it.toFormat("yyyyMMdd") }
    endDate?.let { params["endDate"] = it.toFormat("yyyyMMdd") }

    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    // The flag is true when the page is not full (or take is null): the last page is reached.
    instance.getOrders(params).response(
      onSuccess = TicketHistoryResponseHandler(onSuccess, take),
      onFailure = OrdersFailureHandler(onFailure)
    )
  }

  /**
   * Add existing order for the user
   */
  fun addExistingOrder(
    reservationNumber: String,
    phoneNumber: String,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // This request carries no action key. The reservation number and phone number go unchanged to
    // their own endpoint, wmAddOrder.aspx.
    val params = mutableMapOf<String, Any>(
      "reservationNumber" to reservationNumber,
      "phoneNumber" to phoneNumber,
      "masterID" to (UserRepository.shared.user.id ?: "")
    )

    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    instance.addExistingOrder(params).response(
      onSuccess = AddExistingOrderResponseHandler(onSuccess),
      onFailure = AddExistingOrderFailureHandler(onFailure)
    )
  }

  /**
   * Add existing user agreement
   */
  fun addExistingAgreement(
    agreementNumber: String,
    onSuccess: () -> Unit,
    onFailure: (() -> Unit)? = null
  ) {
    val instance = NetworkManager.createService(ProfileApi::class.java, Constants.Api.baseApiUrl)

    // The agreementNumber argument is sent under the key multiRideNumber.
    val params = mutableMapOf<String, Any>(
      "multiRideNumber" to agreementNumber,
      "action" to "CREATE",
      "masterID" to (UserRepository.shared.user.id ?: "")
    )


    Settings.User.activeCompanyId?.let { params["companyID"] = it }

    // The user's email is added only when one is set; otherwise the key is left out.
    UserRepository.shared.user.email?.let { params["email"] = it }

    instance.addExistingAgreement(params).response(
      onSuccess = AddExistingAgreementResponseHandler(onSuccess),
      onFailure = AddExistingAgreementFailureHandler(onFailure)
    )
  }

  /**
   * Without this annotation, Kotlin would expose Map<String, Any> to Java with a wildcard value
   * type, and Retrofit rejects wildcard parameter types. The interface is private, so only this
   * class builds calls from it.
   */
  @JvmSuppressWildcards
  private interface ProfileApi {
    // Vehicles
    @GET("wmVehicles.aspx")
    @RetryWithExponentialDelay
    fun getVehicles(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * Registration, update and deletion all POST to the same path as the vehicle listing; the
     * server can tell them apart only by the "action" value in the body.
     */
    @POST("wmVehicles.aspx")
    @RetryWithExponentialDelay
    fun registerVehicle(@Body parameters: Map<String, Any>): Call<ResponseBody>

    @POST("wmVehicles.aspx")
    @RetryWithExponentialDelay
    fun updateVehicle(@Body parameters: Map<String, Any>): Call<ResponseBody>

    @POST("wmVehicles.aspx")
    @RetryWithExponentialDelay
    fun deleteVehicle(@Body parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * Neither validation endpoint carries the RetryWithExponentialDelay annotation that most other
     * endpoints here have.
     */
    @POST("wmlicens.aspx")
    fun validateVehicle(@Body parameters: Map<String, Any>): Call<ResponseBody>

    @POST("wmValPlate.aspx")
    fun validateLicensePlate(@Body parameters: Map<String, Any>): Call<ResponseBody>

    // Passengers
    @GET("wmCompans.aspx")
    @RetryWithExponentialDelay
    fun getPassengers(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * Passenger creation uses POST, while update and deletion both use PUT on the same path.
     */
    @POST("wmCompans.aspx")
    @RetryWithExponentialDelay
    fun registerPassenger(@Body parameters: Map<String, Any>): Call<ResponseBody>

    @PUT("wmCompans.aspx")
    @RetryWithExponentialDelay
    fun updatePassenger(@Body parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * Deletion is sent as PUT, not DELETE, so the "DELETE" action in the body is the only thing
     * marking it as a removal.
     */
    @PUT("wmCompans.aspx")
    @RetryWithExponentialDelay
    fun deletePassenger(@Body parameters: Map<String, Any>): Call<ResponseBody>

    //Credit Cards
    @GET("wmCreCards.aspx")
    @RetryWithExponentialDelay
    fun getCreditCards(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * deleteCreditCard has no RetryWithExponentialDelay annotation, though addCreditCard on the
     * same path has one.
     */
    @POST("wmCreCards.aspx")
    fun deleteCreditCard(@Body parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * Card creation shares the wmCreCards.aspx path with deletion and is told apart by its
     * "CREATE" action.
     */
    @POST("wmCreCards.aspx")
    @RetryWithExponentialDelay
    fun addCreditCard(@Body parameters: Map<String, Any>): Call<ResponseBody>

    // BroBizz
    @GET("wmBroBizz.aspx")
    @RetryWithExponentialDelay
    fun getBrobizz(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * addBrobizz posts to the same path the listing reads from.
     */
    @POST("wmBroBizz.aspx")
    @RetryWithExponentialDelay
    fun addBrobizz(@Body parameters: Map<String, Any>): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "wmBroBizz.aspx", hasBody = true)
    fun deleteBrobizz(@Body parameters: Map<String, Any>): Call<ResponseBody>

    // Orders
    @GET("wmOrders.aspx")
    @RetryWithExponentialDelay
    fun getOrders(@QueryMap parameters: Map<String, Any>): Call<ResponseBody>

    /**
     * Unlike most writes here, this body carries no action key.
     */
    @POST("wmAddOrder.aspx")
    @RetryWithExponentialDelay
    fun addExistingOrder(@Body parameters: Map<String, Any>): Call<ResponseBody>

    // Agreements
    @POST("wmTurkort.aspx")
    @RetryWithExponentialDelay
    fun addExistingAgreement(@Body parameters: Map<String, Any>): Call<ResponseBody>
  }
}
