/*
 * Keeps the app's booking selections, agreement context, pre-edit snapshots, auth token and
 * assorted flags and counters in one private SharedPreferences file. Each property's getter reads
 * the file directly and each setter writes through with apply(). Composite values are stored as
 * JSON strings, using a Moshi instance built on every access. Several getters depend on other
 * stored values. The current route group follows the checkout type, passengers and per-route
 * transportation are keyed by the tickets route group, and transportation also switches on the
 * commuter agreement id and agreement type, so those values decide where reads and writes land.
 */
package dk.telnerex.model

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dk.telnerex.core.Environment
import dk.telnerex.extensions.fromJsonToMap
import dk.telnerex.extensions.getLocalDate
import dk.telnerex.extensions.getLocalDateTime
import dk.telnerex.extensions.mapToJson
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.putEnum
import dk.telnerex.extensions.putEnumString
import dk.telnerex.extensions.putLocalDate
import dk.telnerex.extensions.putLocalDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import splitties.init.appCtx

/**
 * Settings saved to SharedPreferences
 */
object Settings {
    /**
     * Initialized when the object is first touched; every key below, including those in the nested
     * objects, lives in this single private file.
     */
    private val sharedPreferences: SharedPreferences = appCtx.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

    /**
     * Reads 0 until a version has been written.
     */
    var currentDataVersion
        get() = sharedPreferences.getInt("CurrentDataVersion", 0)
        set(value) = sharedPreferences.edit().putInt("CurrentDataVersion", value).apply()

    /**
     * Nothing is stored for this property: Agreements checkout reads the agreements route group,
     * and any other checkout type, including the Normal default, reads the tickets route group.
     */
    val currentRouteGroup: RouteGroup
        get() = if (currentCheckoutType == CheckoutType.Agreements) currentAgreementsRouteGroup else currentTicketsRouteGroup

    /** Tickets route group */
    var currentTicketsRouteGroup: RouteGroup
        get() {
            val currentRoute = sharedPreferences.getString("CurrentRoute", "").toString()
            // When RouteGroup.get finds no match for the stored id, including when the key is
            // unset, the tickets route group reads as AarhusCopenhagen.
            return RouteGroup.get(currentRoute) ?: RouteGroup.AarhusCopenhagen
        }
        set(value) = sharedPreferences.edit().putEnumString("CurrentRoute", value) { it.id }.apply()

    /** Use for Agreements checkout type */
    var currentAgreementsRouteGroup: RouteGroup
        get() {
            val routeGroup = sharedPreferences.getString("CurrentAgreementsRouteGroup", "").toString()
            // The fallback differs from the tickets route group, so an unset agreements route
            // group reads as JutlandZealand.
            return RouteGroup.get(routeGroup) ?: RouteGroup.JutlandZealand
        }
        set(value) = sharedPreferences.edit().putEnumString("CurrentAgreementsRouteGroup", value) { it.id }.apply()

    /**
     * When the key is absent, -100 is passed to Place.get; a null result falls back to Copenhagen.
     */
    var currentStartLocation
        get() = Place.get(sharedPreferences.getInt("CurrentStartLocation", -100)) ?: Place.Copenhagen
        set(value) = sharedPreferences.edit().putEnum("CurrentStartLocation", value) { it.internalId }.apply()

    /**
     * Passengers are remembered per tickets route group, keyed by routeGroupName(), so changing
     * currentTicketsRouteGroup changes what this returns without touching the stored map.
     */
    var currentPassengers: Passengers
        get() = currentPassengersPerRoute[currentTicketsRouteGroup.routeGroupName()] ?: Passengers.default()
        set(value) {
            // Read-modify-write: the whole map is loaded, copied, one entry is replaced, and the
            // whole map is serialized back; entries for other route groups are preserved.
            currentPassengersPerRoute = currentPassengersPerRoute.toMutableMap().apply {
                this[currentTicketsRouteGroup.routeGroupName()] = value
            }
        }

    /**
     * Precedence is top to bottom, so with both a commuter agreement id and an agreement type set,
     * the commuter transportation is returned.
     */
    var currentTransportation: Transportation
        get() = when {
            Environment.isKombardo() -> Transportation.WalkingMols // Always return this in Kombardo
            commuterAgreementId != null -> currentCommuterTransportation
            agreementType != null -> currentAgreementTransportation
            else -> currentTransportationPerRoute[currentTicketsRouteGroup] ?: currentTicketsRouteGroup.defaultTransportation()
        }
        set(value) {
            // Transportation is only stored in the Telnerex environment
            if (Environment.isTelnerex()) {
                // The setter mirrors the getter's branch order so a write lands where the next
                // read looks; outside Telnerex nothing is stored, and in Kombardo reads stay
                // WalkingMols regardless.
                if (commuterAgreementId != null) {
                    currentCommuterTransportation = value
                    return
                }
                if (agreementType != null) {
                    currentAgreementTransportation = value
                    return
                }
                // Only reached without commuter or agreement context; the value is stored per
                // tickets route group, like currentPassengers.
                currentTransportationPerRoute = currentTransportationPerRoute.toMutableMap().apply {
                    this[currentTicketsRouteGroup] = value
                }
            }
        }

    /**
     * Stored as a JSON object from route group name to Passengers; a missing key yields an empty
     * map.
     */
    private var currentPassengersPerRoute: Map<String, Passengers>
        get() {
            val passengersMap = sharedPreferences.getString("CurrentPassengersPerRoute", null)?.let {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                moshi.fromJsonToMap(it, String::class.java, Passengers::class.java)
            } ?: emptyMap()
            // Returned as a mutable copy typed as Map, so callers change it only by assigning a
            // whole new map.
            return passengersMap.toMutableMap()
        }
        set(value) {
            sharedPreferences.edit().putString(
                "CurrentPassengersPerRoute",
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().mapToJson(String::class.java, Passengers::class.java, value)
            ).apply()
        }

    /**
     * Same pattern as the passengers map, but keyed by RouteGroup values rather than name strings.
     */
    private var currentTransportationPerRoute: Map<RouteGroup, Transportation>
        get() {
            val transportations = sharedPreferences.getString("CurrentTransportationPerRoute", null)?.let {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                moshi.fromJsonToMap(it, RouteGroup::class.java, Transportation::class.java)
            } ?: emptyMap()
            return transportations.toMutableMap()
        }
        set(value) {
            sharedPreferences.edit().putString(
                "CurrentTransportationPerRoute",
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().mapToJson(RouteGroup::class.java, Transportation::class.java, value)
            ).apply()
        }

    // Defaults to the default transportation of the current route group
    var currentCommuterTransportation: Transportation
        get() = sharedPreferences.getString("CurrentCommuterTransportation", null).nullIfEmpty()?.let {
            // nullIfEmpty treats an empty string like an absent key, so both, and a null fromJson
            // result, fall back to the tickets route group's default transportation.
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Transportation::class.java).fromJson(it)
        } ?: currentTicketsRouteGroup.defaultTransportation()
        set(value) = sharedPreferences.edit()
            .putString("CurrentCommuterTransportation", Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Transportation::class.java).toJson(value))
            .apply()

    /**
     * Read by currentTransportation whenever an agreementType is set and no commuter agreement id
     * is.
     */
    var currentAgreementTransportation: Transportation
        get() = sharedPreferences.getString("CurrentAgreementTransportation", null).nullIfEmpty()?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Transportation::class.java).fromJson(it)
        } ?: currentTicketsRouteGroup.defaultTransportation()
        set(value) = sharedPreferences.edit()
            .putString("CurrentAgreementTransportation", Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Transportation::class.java).toJson(value))
            .apply()

    /**
     * Null when no date has been stored.
     */
    var currentStartDate
        get() = sharedPreferences.getLocalDate("CurrentStartDate", null)
        set(value) = sharedPreferences.edit().putLocalDate("CurrentStartDate", value).apply()

    /**
     * The key name differs from the property name; renaming the key would orphan values already
     * saved on devices.
     */
    var isReturnDepartureSelected: Boolean
        get() = sharedPreferences.getBoolean("CurrentReturnTripSelected", false)
        set(value) = sharedPreferences.edit().putBoolean("CurrentReturnTripSelected", value).apply()

    var isCreatingReturnDeparture: Boolean
        get() = sharedPreferences.getBoolean("IsCreatingReturnTrip", false)
        set(value) = sharedPreferences.edit().putBoolean("IsCreatingReturnTrip", value).apply()
    /**
     * The property getter already compiles to isCreatingReturnDeparture(), so this function needs
     * a different JVM name to avoid a signature clash.
     */
    @JvmName("isCreatingReturnDepartureCall") fun isCreatingReturnDeparture() = isCreatingReturnDeparture

    /**
     * The setter writes "" for null via orEmpty, and nullIfEmpty maps "" back to null, so clearing
     * round-trips to null.
     */
    var currentOutwardExitDeparture: Departure?
        get() = sharedPreferences.getString("CurrentOutwardExitDeparture", null).nullIfEmpty()?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Departure::class.java).fromJson(it)
        }
        set(value) = sharedPreferences.edit().putString(
            "CurrentOutwardExitDeparture",
            value?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Departure::class.java).toJson(it) }.orEmpty()
        ).apply()

    /** If set, then user is ordering a commuter ticket for this agreement */
    var commuterAgreementId: String?
        get() = sharedPreferences.getString("IsOrderingCommuterTicket", null)
        set(value) {
            // Passing null to putString removes the key, so clearing the id makes
            // currentTransportation fall through to the agreement or per-route branch.
            sharedPreferences.edit().putString("IsOrderingCommuterTicket", value).apply()
        }

    var editingReservationNumber
        get() = sharedPreferences.getString("EditingReservationNumber", null)
        set(value) = sharedPreferences.edit().putString("EditingReservationNumber", value).apply()

    /**
     * Persisted as the rawValue and resolved back through AgreementType.get; writing null removes
     * the key.
     */
    var agreementType
        get() = sharedPreferences.getString("AgreementType", null)?.let(AgreementType::get)
        set(value) = sharedPreferences.edit().putString("AgreementType", value?.rawValue).apply()

    var agreementCardNumber
        get() = sharedPreferences.getString("AgreementCardNumber", null)
        set(value) = sharedPreferences.edit().putString("AgreementCardNumber", value).apply()

    var agreementCustomer
        get() = sharedPreferences.getString("AgreementCustomer", null)
        set(value) = sharedPreferences.edit().putString("AgreementCustomer", value).apply()

    /**
     * Unlike the start location, there is no fallback here, so a missing or unknown direction
     * reads as whatever DepartureDirection.get returns for -100.
     */
    var editingDirection
        get() = DepartureDirection.get(sharedPreferences.getInt("EditingDirection", -100))
        set(value) = sharedPreferences.edit().putEnum("EditingDirection", value) { it.internalId }.apply()

    var editingTimetableId
        get() = sharedPreferences.getString("EditingTimetableId", null)
        set(value) = sharedPreferences.edit().putString("EditingTimetableId", value).apply()

    /**
     * Stored as a LocalDateTime through the extension helpers; null until first written.
     */
    var lastUpdatedAllTickets
        get() = sharedPreferences.getLocalDateTime("LastUpdatedAllTickets", null)
        set(value) = sharedPreferences.edit().putLocalDateTime("LastUpdatedAllTickets", value).apply()

    /**
     * The BeforeEdit properties hold a snapshot of the selection. Their fallbacks match the
     * current counterparts, here AarhusCopenhagen.
     */
    var routeGroupBeforeEdit
        get() = RouteGroup.get(sharedPreferences.getString("RouteBeforeEdit", "").toString()) ?: RouteGroup.AarhusCopenhagen
        set(value) = sharedPreferences.edit().putEnumString("RouteBeforeEdit", value) { it.id }.apply()

    /**
     * Same encoding and Copenhagen fallback as currentStartLocation.
     */
    var startLocationBeforeEdit
        get() = Place.get(sharedPreferences.getInt("StartLocationBeforeEdit", -100)) ?: Place.Copenhagen
        set(value) = sharedPreferences.edit().putEnum("StartLocationBeforeEdit", value) { it.internalId }.apply()

    /**
     * Falls back to an explicit Passengers(1, 0, 0) rather than Passengers.default().
     */
    var passengersBeforeEdit: Passengers
        get() = sharedPreferences.getString("PassengersBeforeEdit", null).nullIfEmpty()?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Passengers::class.java).fromJson(it)
        } ?: Passengers(1, 0, 0)
        set(value) {
            sharedPreferences.edit()
                .putString("PassengersBeforeEdit", Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Passengers::class.java).toJson(value))
                .apply()
        }

    var startDateBeforeEdit
        get() = sharedPreferences.getLocalDate("StartDateBeforeEdit", null)
        set(value) = sharedPreferences.edit().putLocalDate("StartDateBeforeEdit", value).apply()

    /**
     * Stored under a key containing "Current"; it shares its fallback logic with the commuter
     * transportation.
     */
    var transportationBeforeEdit: Transportation // Defaults to the default transportation of the current route group
        get() = sharedPreferences.getString("CurrentTransportationBeforeEdit", null).nullIfEmpty()?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Transportation::class.java).fromJson(it)
        } ?: currentTicketsRouteGroup.defaultTransportation()
        set(value) {
            sharedPreferences.edit()
                .putString("CurrentTransportationBeforeEdit", Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Transportation::class.java).toJson(value))
                .apply()
        }

    /**
     * Serialized as JSON; an absent or empty value reads as Normal, which makes currentRouteGroup
     * use the tickets route group.
     */
    var currentCheckoutType
        get() = sharedPreferences.getString("CurrentCheckoutType", null).nullIfEmpty()?.let {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CheckoutType::class.java).fromJson(it)
        } ?: CheckoutType.Normal
        set(value) {
            sharedPreferences.edit()
                .putString("CurrentCheckoutType", Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CheckoutType::class.java).toJson(value))
                .apply()
        }

    /**
     * Null until a vehicle id has been stored.
     */
    var lastUsedVehicleId
        get() = sharedPreferences.getString("LastUsedVehicleId", null)
        set(value) = sharedPreferences.edit().putString("LastUsedVehicleId", value).apply()

    /**
     * Null when absent; writing null removes the key.
     */
    var authToken
        get() = sharedPreferences.getString("AuthToken", null)
        set(value) = sharedPreferences.edit().putString("AuthToken", value).apply()

    /**
     * Only checks for presence, so any stored string, even an empty one, counts as authenticated.
     */
    val isUserAuthenticated get() = authToken != null
    /**
     * Same JVM name clash as with isCreatingReturnDeparture.
     */
    @JvmName("isUserAuthenticatedCall") fun isUserAuthenticated() = isUserAuthenticated

    /**
     * Defaults to false when never written.
     */
    var receivingLatestUserDataFailed
        get() = sharedPreferences.getBoolean("ReceivingLatestUserDataFailed", false)
        set(value) = sharedPreferences.edit().putBoolean("ReceivingLatestUserDataFailed", value).apply()

    /**
     * Null until a player id has been stored.
     */
    var oneSignalPlayerId
        get() = sharedPreferences.getString("OneSignalPlayerId", null)
        set(value) = sharedPreferences.edit().putString("OneSignalPlayerId", value).apply()

    /**
     * Nested objects only group properties; they read and write the same outer sharedPreferences
     * instance.
     */
    object User {
        var allowedPushNotifications
            get() = sharedPreferences.getBoolean("AllowedPushNotifications", false)
            set(value) = sharedPreferences.edit().putBoolean("AllowedPushNotifications", value).apply()

        var activeCompanyId
            get() = sharedPreferences.getString("UserActiveCompanyId", null)
            set(value) = sharedPreferences.edit().putString("UserActiveCompanyId", value).apply()
    }

    /**
     * Each intro step flag reads false until it is explicitly set.
     */
    object Intro {
        var hasCompletedIntroFlow
            get() = sharedPreferences.getBoolean("HasCompletedIntroFlow", false)
            set(value) = sharedPreferences.edit().putBoolean("HasCompletedIntroFlow", value).apply()

        var loginStepCompleted
            get() = sharedPreferences.getBoolean("LoginStepCompleted", false)
            set(value) = sharedPreferences.edit().putBoolean("LoginStepCompleted", value).apply()

        var pushStepCompleted
            get() = sharedPreferences.getBoolean("PushStepCompleted", false)
            set(value) = sharedPreferences.edit().putBoolean("PushStepCompleted", value).apply()

        var locationStepCompleted
            get() = sharedPreferences.getBoolean("LocationStepCompleted", false)
            set(value) = sharedPreferences.edit().putBoolean("LocationStepCompleted", value).apply()

        var selectRouteStepCompleted
            get() = sharedPreferences.getBoolean("SelectRouteStepCompleted", false)
            set(value) = sharedPreferences.edit().putBoolean("SelectRouteStepCompleted", value).apply()
    }

    object ForceUpdate {
        /**
         * Reads 0 when no minimum has been received.
         */
        var minAppVersionCode
            get() = sharedPreferences.getInt("MinAppVersionCode", 0)
            set(value) = sharedPreferences.edit().putInt("MinAppVersionCode", value).apply()
    }

    object Ratings {
        /**
         * Counters start at 0; callers increment by reading and assigning a new value.
         */
        var appOpenedCount
            get() = sharedPreferences.getInt("AppOpenedCount", 0)
            set(value) = sharedPreferences.edit().putInt("AppOpenedCount", value).apply()

        var ticketsPurchasedCount
            get() = sharedPreferences.getInt("TicketsPurchasedCount", 0)
            set(value) = sharedPreferences.edit().putInt("TicketsPurchasedCount", value).apply()

        var hasRatedApp
            get() = sharedPreferences.getBoolean("HasRatedApp", false)
            set(value) = sharedPreferences.edit().putBoolean("HasRatedApp", value).apply()
    }

    /**
     * Once HasPurchasedAnything is written, the stored flag wins even if ticketsPurchasedCount
     * later changes.
     */
    object Tracking {
        // Falls back to whether any tickets have been purchased when the key is not stored yet.
        var hasPurchasedAnything
            get() = sharedPreferences.getBoolean("HasPurchasedAnything", Ratings.ticketsPurchasedCount > 0)
            set(value) = sharedPreferences.edit().putBoolean("HasPurchasedAnything", value).apply()
    }

    object Catering {

        var hasCompletedOnboarding
            get() = sharedPreferences.getBoolean("HasCompletedOnboarding", false)
            set(value) = sharedPreferences.edit().putBoolean("HasCompletedOnboarding", value).apply()

        /**
         * Stores a product id to count map as JSON; Int::class.javaObjectType supplies the boxed
         * Integer class, which the map adapter needs for its values.
         */
        var productPurchasedCount: Map<String, Int>
            get() = (sharedPreferences.getString("CateringProductPurchasedCount", null)?.let {
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                moshi.fromJsonToMap(it, String::class.java, Int::class.javaObjectType)
            } ?: emptyMap()).toMutableMap()
            set(value) {
                sharedPreferences.edit().putString(
                    "CateringProductPurchasedCount",
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().mapToJson(String::class.java, Int::class.javaObjectType, value)
                ).apply()
            }

        /**
         * Missing ids start from 0. For example, with {"a":2}, increaseProductPurchasedCount("a",
         * 3) stores 5 and ("b", 1) adds "b" as 1; the amount is added as given, without clamping.
         */
        fun increaseProductPurchasedCount(productId: String, amount: Int) {
            productPurchasedCount = productPurchasedCount.toMutableMap().apply {
                this[productId] = (this[productId] ?: 0) + amount
            }
        }
    }
}
