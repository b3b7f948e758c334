/*
 * Wraps the account HTTP endpoints and hands results back through callbacks. Each public method
 * builds a parameter map, creates the private Retrofit interface and passes the call to response
 * together with a success and a failure lambda; several success paths read a token from the JSON
 * and store it in Settings.authToken before calling back. getUserData starts seven or eight
 * requests at once from a background thread and blocks on a semaphore. That semaphore starts at a
 * negative count, so its single acquire passes only after every request has released. It then
 * merges the results into one User.
 */
package dk.telnerex.services

import dk.telnerex.core.Environment
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Agreement
import dk.telnerex.model.Booking
import dk.telnerex.model.Brobizz
import dk.telnerex.model.CreditCard
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.model.Vehicle
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.profile.Passenger
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.UserParser
import okhttp3.ResponseBody
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import java.util.Locale
import java.util.concurrent.Semaphore

/**
 * Account related services
 */
class AccountService : BaseService() {

    /**
     * Without this, Kotlin would expose MutableMap<String, Any> to Retrofit with a wildcard value
     * type; the annotation makes the generated signatures use plain Map<String, Object>.
     */
    @JvmSuppressWildcards
    private interface AccountApi {
        /**
         * The same wmAccount.aspx path serves reading (GET with query parameters), creating (POST)
         * and updating (PUT); only the verb and the parameters differ.
         */
        @GET("wmAccount.aspx")
        @RetryWithExponentialDelay
        fun get(@QueryMap parameters: MutableMap<String, Any>): Call<ResponseBody>

        @POST("wmLogin.aspx")
        @RetryWithExponentialDelay
        fun login(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>

        @POST("wmForgot.aspx")
        @RetryWithExponentialDelay
        fun forgot(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>

        @POST("wmReset.aspx")
        @RetryWithExponentialDelay
        fun reset(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>

        @POST("wmAccount.aspx")
        @RetryWithExponentialDelay
        fun create(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>

        @POST("wmActivate.aspx")
        @RetryWithExponentialDelay
        fun activate(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>

        @PUT("wmAccount.aspx")
        @RetryWithExponentialDelay
        fun update(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>

        /**
         * Posts to the same wmReset.aspx path as reset. The two differ only in the body: reset
         * sends a password and a token, change sends just the password.
         */
        @POST("wmReset.aspx")
        @RetryWithExponentialDelay
        fun change(@Body parameters: MutableMap<String, Any>): Call<ResponseBody>
    }

    /**
     * Login
     * @param email
     * @param password
     * @param rememberMe
     * @param onSuccess
     * @param onFailure
     */
    fun login(
        email: String,
        password: String,
        rememberMe: Boolean,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null
    ) {
        // A fresh service instance is built from NetworkManager on every call; the other methods
        // here do the same.
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        // Login is the only method in this class that passes true as the second argument to
        // response; every other call passes false.
        response(
            accountApi.login(
                mutableMapOf(
                    "email" to email,
                    "password" to password,
                    "rememberMe" to rememberMe,
                    "appSource" to "APP",
                    "activationURL" to Constants.Links.accountActivationUrl
                )
            ),
            true,
            { success ->
                success.json["token"]?.toString().also {
                    // A missing token counts as failure even though the request itself succeeded.
                    // Both outcomes are delivered on the main thread.
                    if (it != null) {
                        Settings.authToken = it
                        // Any company chosen under the previous session is cleared, so the newly
                        // logged-in account starts without an active company.
                        Settings.User.activeCompanyId = null
                        ensureOnMainThread { onSuccess() }
                    } else {
                        Logger.logError(Exception("Failed parsing token for login with email: $email"))
                        // Only this token-missing path is moved to the main thread. The
                        // network-failure lambda below calls onFailure directly, on whatever
                        // thread response uses for failures.
                        ensureOnMainThread { onFailure?.invoke() }
                    }
                }
            },
            { onFailure?.invoke() }
        )
    }

    /**
     * Forgot
     * @param email
     * @param onSuccess
     * @param onFailure
     */
    fun forgot(email: String, onSuccess: () -> Unit, onFailure: (() -> Unit)? = null) {
        // The success lambda ignores the response body; only the fact that the request succeeded
        // is passed on.
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        response(
            accountApi.forgot(
                mutableMapOf(
                    "email" to email,
                    "resetURL" to Constants.Links.resetPasswordUrl
                )
            ),
            false,
            { ensureOnMainThread { onSuccess() } },
            { onFailure?.invoke() }
        )
    }

    /**
     * Reset
     * @param password
     * @param token
     * @param onSuccess
     * @param onFailure
     */
    fun reset(password: String, token: String, onSuccess: () -> Unit, onFailure: (() -> Unit)? = null) {
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        response(
            accountApi.reset(
                mutableMapOf(
                    "password" to password,
                    "token" to token
                )
            ),
            false,
            { success ->
                success.json["token"]?.toString().also {
                    // This follows the same pattern as login: a returned token replaces the stored
                    // one and clears the active company. Without a token, the error is logged and
                    // onFailure is called.
                    if (it != null) {
                        Settings.authToken = it
                        Settings.User.activeCompanyId = null
                        ensureOnMainThread { onSuccess() }
                    } else {
                        Logger.logError(Exception("Failed parsing token for reset"))
                        ensureOnMainThread { onFailure?.invoke() }
                    }
                }
            },
            { onFailure?.invoke() }
        )
    }

    /**
     * Create
     * @param email
     * @param password
     * @param gender
     * @param firstName
     * @param lastName
     * @param birthDate
     * @param nationality
     * @param mobileNumberPrefix
     * @param mobileNumber
     * @param postalCode
     * @param onSuccess
     * @param onFailure
     */
    fun create(
        email: String,
        password: String,
        gender: String,
        firstName: String,
        lastName: String,
        birthDate: LocalDate,
        nationality: String,
        mobileNumberPrefix: String,
        mobileNumber: String,
        postalCode: String,
        onSuccess: () -> Unit,
        onFailure: ((Boolean) -> Unit)? = null
    ) {
        // For example, a birthDate of 1990-03-07 is sent as "19900307", and a nationality of "dk"
        // is sent as "DK". Locale.ROOT keeps the uppercasing independent of the device language.
        // The postal code goes out under the key postNumber.
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        response(
            accountApi.create(
                mutableMapOf(
                    "email" to email,
                    "password" to password,
                    "gender" to gender,
                    "firstName" to firstName,
                    "lastName" to lastName,
                    "birthDate" to birthDate.toFormat("yyyyMMdd"),
                    "nationality" to nationality.toUpperCase(Locale.ROOT),
                    "mobileNumberPrefix" to mobileNumberPrefix,
                    "mobileNumber" to mobileNumber,
                    "postNumber" to postalCode,
                    "activationURL" to Constants.Links.accountActivationUrl
                )
            ),
            false,
            { ensureOnMainThread { onSuccess() } },
            { error ->
                val errorMsg = (error.errorMessage == "Account already exists")
                // The Boolean tells the caller whether the failure was an existing account. It is
                // true only when the server message is exactly "Account already exists"; any other
                // message, in any other casing, gives false.
                onFailure?.invoke(errorMsg)
            }
        )
    }

    /**
     * Activate
     * @param token
     * @param onSuccess
     * @param onFailure
     */
    fun activate(token: String, onSuccess: () -> Unit, onFailure: (() -> Unit)? = null) {
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        response(
            accountApi.activate(
                mutableMapOf(
                    "token" to token
                )
            ),
            false,
            { success ->
                success.json["token"]?.toString().also {
                    // Unlike login and reset, activation stores the new token but leaves
                    // Settings.User.activeCompanyId as it was.
                    if (it != null) {
                        Settings.authToken = it
                        ensureOnMainThread { onSuccess() }
                    } else {
                        Logger.logError(Exception("Failed parsing token for activate"))
                        ensureOnMainThread { onFailure?.invoke() }
                    }
                }
            },
            { onFailure?.invoke() }
        )
    }

    /**
     * Update
     * @param user
     * @param onSuccess
     * @param onFailure
     */
    fun update(user: User, onSuccess: () -> Unit, onFailure: (() -> Unit)? = null) {
        // When no user is authenticated, the method returns at once and neither onSuccess nor
        // onFailure is ever called.
        if (!Settings.isUserAuthenticated()) {
            return // User is not authenticated
        }
        // The gender's raw value is lowercased before it is sent. The other User fields are passed
        // through unchanged to the overload below.
        update(
            user.email,
            user.gender.rawValue.lowercase(),
            user.firstName,
            user.lastName,
            user.birthDate,
            user.nationality,
            user.phoneNumberCode,
            user.phoneNumber,
            user.postalCode,
            onSuccess,
            onFailure
        )
    }

    /**
     * Update
     * @param email
     * @param gender
     * @param firstName
     * @param lastName
     * @param birthDate
     * @param nationality
     * @param mobileNumberPrefix
     * @param mobileNumber
     * @param postalCode
     * @param onSuccess
     * @param onFailure
     */
    fun update(
        email: String?,
        gender: String,
        firstName: String?,
        lastName: String?,
        birthDate: LocalDate?,
        nationality: String,
        mobileNumberPrefix: String,
        mobileNumber: String?,
        postalCode: String?,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null
    ) {
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        // Null text fields are sent as empty strings, so every one of these keys is always present
        // in the body.
        val parameters = mutableMapOf<String, Any>(
            "email" to (email ?: ""),
            "gender" to gender,
            "firstName" to (firstName ?: ""),
            "lastName" to (lastName ?: ""),
            "nationality" to nationality.toUpperCase(Locale.ROOT),
            "mobileNumberPrefix" to mobileNumberPrefix,
            "mobileNumber" to (mobileNumber ?: ""),
            "postNumber" to (postalCode ?: "")
        )
        // Unlike the text fields, a null birthDate leaves its key out of the body entirely rather
        // than sending it empty. A present date goes out as yyyyMMdd.
        birthDate?.let {
            parameters["birthdate"] = birthDate.toFormat("yyyyMMdd")
        }
        response(
            accountApi.update(parameters),
            false,
            { ensureOnMainThread { onSuccess() } },
            { onFailure?.invoke() }
        )
    }

    /**
     * Change password
     * @param password
     * @param onSuccess
     * @param onFailure
     */
    fun changePassword(password: String, onSuccess: () -> Unit, onFailure: (() -> Unit)? = null) {
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        response(
            accountApi.change(
                mutableMapOf(
                    "password" to password
                )
            ),
            false,
            { success ->
                success.json["token"]?.toString().also {
                    if (it != null) {
                        // A successful password change replaces the stored token, and the active
                        // company is kept.
                        Settings.authToken = it
                        ensureOnMainThread { onSuccess() }
                    } else {
                        Logger.logError(Exception("Failed parsing token for reset"))
                        ensureOnMainThread { onFailure?.invoke() }
                    }
                }
            },
            { onFailure?.invoke() }
        )
    }

    /**
     * Get user
     * @param onSuccess
     * @param onFailure
     */
    fun get(onSuccess: (User) -> Unit, onFailure: (() -> Unit)? = null) {
        val accountApi = NetworkManager.createService(AccountApi::class.java, Constants.Api.baseApiUrl)
        response(
            accountApi.get(mutableMapOf("action" to "READ")),
            false,
            { success ->
                val user = UserParser.parse(success.json)
                ensureOnMainThread{ onSuccess(user) }
            },
            { onFailure?.invoke() }
        )
    }

    /**
     * Get user data (user, vehicles, brobizz, passengers, credit cards, agreements and orders)
      */
    fun getUserData(onSuccess: (User) -> Unit, onFailure: ((String?) -> Unit)? = null) {
        // The work runs on a background thread because allCompletedSemaphore.acquire() below
        // blocks until every request has reported back.
        ensureOnBackgroundThread {
            var user: User? = null
            var vehicles: List<Vehicle>? = null
            var brobizz: List<Brobizz>? = null
            var passengers: List<Passenger>? = null
            var creditCards: List<CreditCard>? = null
            var agreements: List<Agreement>? = null
            var activeBookings: List<Booking>? = null
            // Six requests each release exactly once, on success or failure, and getOrders
            // releases once. When a reservation is being edited, getOrders releases twice, giving
            // 6 + 2 = 8 instead of 6 + 1 = 7.
            val realNumberOfTasks = if (Settings.editingReservationNumber != null) 8 else 7 // If editing reservation, getOrders releases once more
            // With 7 tasks the count starts at -6, and seven releases bring it to 1, which lets
            // acquire pass. With 8 tasks it starts at -7, and eight releases reach 1. One release
            // too few would block this thread forever.
            val allCompletedSemaphore = Semaphore(- (realNumberOfTasks-1))  // acquire() passes once every task has released
            get({
                // These writes come from callback threads. Under the Java memory model, a release
                // happens-before a successful acquire, so the reads after acquire see them.
                user = it
                allCompletedSemaphore.release()
            }, {
                allCompletedSemaphore.release()
            })
            ProfileService().getVehicles({
                vehicles = it
                allCompletedSemaphore.release()
            }, {
                allCompletedSemaphore.release()
            })
            ProfileService().getBrobizz({
                brobizz = it
                allCompletedSemaphore.release()
            }, {
                allCompletedSemaphore.release()
            })
            ProfileService().getPassengers({
                passengers = it
                allCompletedSemaphore.release()
            }, {
                allCompletedSemaphore.release()
            })
            ProfileService().getCreditCards({
                creditCards = it
                allCompletedSemaphore.release()
            }, {
                allCompletedSemaphore.release()
            })
            AgreementsService().getAgreements({
                agreements = it
                allCompletedSemaphore.release()
            }, {
                allCompletedSemaphore.release()
            })
            // getOrders releases the semaphore itself rather than through this completion. When a
            // reservation is being edited, its success path releases twice: once inside the
            // getBooking callback and once at its end. The failure path releases the same number of times.
            getOrders(allCompletedSemaphore) { orders ->
                activeBookings = orders
            }
            // This blocks until the count reaches 1, meaning every callback has released.
            allCompletedSemaphore.acquire()

            // A failure callback leaves its variable null, so a single failed request sends the
            // whole call down the failure branch.
            if (user != null && vehicles != null && brobizz != null && passengers != null
                && creditCards != null && agreements != null && activeBookings != null) {

                val parsedUser = user.forceUnwrap()
                // This clears the stored company when it no longer appears among the freshly
                // fetched user's companies.
                if (Settings.User.activeCompanyId != null) {
                    // Check if user got access to selected company id. If not, reset it
                    val company = parsedUser.companies.firstOrNull { it.companyId == Settings.User.activeCompanyId }
                    if (company == null) {
                        Settings.User.activeCompanyId = null
                    }
                }
                // Return user with all the new data
                ensureOnMainThread{
                    // A new User combines the profile fields from get with the separately fetched
                    // lists, and keeps the companies from the parsed user.
                    onSuccess(
                        User(
                            parsedUser.id, parsedUser.email, parsedUser.gender, parsedUser.firstName,
                            parsedUser.lastName, parsedUser.birthDate, parsedUser.nationality, parsedUser.phoneNumber,
                            parsedUser.phoneNumberCode, parsedUser.postalCode, vehicles.forceUnwrap(), brobizz.forceUnwrap(),
                            creditCards.forceUnwrap(), passengers.forceUnwrap(), emptyList(), agreements.forceUnwrap(),
                            activeBookings.forceUnwrap(), parsedUser.companies
                        )
                    )
                }
            } else {
                Logger.logError(Exception("Failed getUserData"))
                // The error text is passed only in the Dev and Test environments; elsewhere
                // onFailure receives null. Unlike success, this callback is not moved to the main
                // thread, so it runs on the background thread.
                val error = if (Environment.current() == Environment.Dev || Environment.current() == Environment.Test) "Failed getUserData" else null
                onFailure?.invoke(error)
            }
        }
    }

    /**
     * Get user orders
     */
    private fun getOrders(allCompletedSemaphore: Semaphore, completion: (List<Booking>?) -> Unit) {
        // Requests orders between today and the date one year from today. Every path below calls
        // completion before releasing, so activeBookings is set before getUserData's acquire can
        // pass.
        ProfileService().getOrders(true, 100, 0, LocalDate.now(), LocalDate.now().plusYears(1), { fetchedBookings, _ ->
            val bookings = fetchedBookings.toMutableList()
            // Editing mode requires two releases from the success path, as counted in getUserData.
            // Each branch here therefore releases once inside itself and once more at the end.
            if (Settings.editingReservationNumber != null) {
                // Check that the booking being edited still exists in bookings
                val booking = bookings.firstOrNull { it.reservationNumber == Settings.editingReservationNumber.forceUnwrap() }
                if (booking != null) {
                    // Booking being edited still exists in bookings; fetch it from the endpoint again
                    BookingService().getBooking(Settings.editingReservationNumber.forceUnwrap(), booking.departingTicket.phoneNumber, "get booking that is being edited") { bookingEdit, _ ->
                        if (bookingEdit == null) {
                            // It could not be fetched, so the bookings are returned as they are
                            completion(bookings)
                            // The tickets timestamp is updated only on paths that deliver a list;
                            // the request-failure path below leaves it as it was.
                            Settings.lastUpdatedAllTickets = LocalDateTime.now()
                        } else {
                            // Replacing existing booking with new one if found
                            if (bookings.contains(booking)) {
                                // The edited booking is replaced at its original index, so the
                                // list order stays the same.
                                val index = bookings.indexOf(booking)
                                bookings[index] = bookingEdit
                            } else {
                                Logger.logError(Exception("Can't find existing booking from profile, that are being edited: ${Settings.editingReservationNumber}"))
                            }
                            // Returning the updated bookings
                            completion(bookings)
                            Settings.lastUpdatedAllTickets = LocalDateTime.now()
                        }
                        // This release happens only after getBooking answers, so getUserData's
                        // count of 8 also waits for the refetched booking.
                        allCompletedSemaphore.release()
                    }
                } else {
                    // Booking being edited is no longer in the profile list; return whatever is in the list
                    completion(bookings)
                    Settings.lastUpdatedAllTickets = LocalDateTime.now()
                    allCompletedSemaphore.release()
                }
            } else {
                // Returning what is available, when not editing any bookings
                completion(bookings)
                Settings.lastUpdatedAllTickets = LocalDateTime.now()
            }
            // In the editing-and-found case, this line runs as soon as getBooking has been
            // started, without waiting for it. It is the first of the two releases; the second
            // comes from inside the getBooking callback.
            allCompletedSemaphore.release()
        }, {
            // Null makes activeBookings null, so getUserData reports failure. The extra release
            // when editing keeps the count matched to the 8 expected in that mode.
            completion(null)
            allCompletedSemaphore.release()
            if (Settings.editingReservationNumber != null) {
                allCompletedSemaphore.release()
            }
        })
    }
}
