/*
 * Pushes the current user's profile and the app's booking state into Firebase Analytics user
 * properties and copies each one into a Crashlytics custom key. The short overload reads the user
 * from UserRepository.shared and passes its fields to the full overload. The full overload sets a
 * hashed user id on both services, then writes each property through the private setUserProperty
 * helper. Most booking values are read from Settings at call time, so the result reflects whatever
 * that shared state holds then.
 */
package dk.telnerex.core.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.telnerex.extensions.md5
import dk.telnerex.extensions.toAge
import dk.telnerex.model.CheckoutType
import dk.telnerex.model.Settings
import dk.telnerex.model.profile.Gender
import dk.telnerex.repositories.UserRepository
import org.threeten.bp.LocalDate

fun AnalyticsTracker.updateStateTracking(locationAllowed: Boolean? = null) {
    val user = UserRepository.shared.user
    updateStateTracking(
        locationAllowed = locationAllowed,
        email = user.email,
        firstName = user.firstName,
        lastName = user.lastName,
        phoneNumberCode = user.phoneNumberCode,
        phoneNumber = user.phoneNumber,
        birthDate = user.birthDate,
        gender = user.gender,
        postalCode = user.postalCode,
    )
}

fun AnalyticsTracker.updateStateTracking(
    locationAllowed: Boolean? = null,
    email: String?,
    firstName: String?,
    lastName: String?,
    phoneNumberCode: String,
    phoneNumber: String?,
    birthDate: LocalDate?,
    gender: Gender,
    postalCode: String?,
) {
    // Only a non-null email sets the user id, so this call leaves any id set earlier untouched.
    email?.let {
        val hashedEmail = it.md5()
        firebaseAnalytics.setUserId(hashedEmail)
        FirebaseCrashlytics.getInstance().setUserId(hashedEmail)
    }

    // With both names null fullName is a single space, which isBlank maps to an empty property; a
    // single present name keeps its separator, e.g. firstName "X" gives "X ".
    val fullName = "${firstName.orEmpty()} ${lastName.orEmpty()}"
    if (fullName.isBlank()) {
        setUserProperty("name", "")
    } else {
        setUserProperty("name", fullName)
    }

    setUserProperty("phone_number_code", phoneNumberCode)
    setUserProperty("phone_number", phoneNumber.orEmpty())
    setUserProperty("user_logged_in", Settings.isUserAuthenticated.toString())
    // Age and birth year are written only when a birth date exists, so earlier values otherwise
    // stay as they were.
    birthDate?.let {
        val age = it.toAge()
        val birthYear = it.year
        setUserProperty("user_age", age.toString())
        setUserProperty("user_birth_year", birthYear.toString())
    }
    setUserProperty("user_gender", gender.rawValue)
    postalCode?.let {
        setUserProperty("user_postal_code", it)
    }
    setUserProperty("line", Settings.currentRouteGroup.routeGroupName().lowercase())
    setUserProperty("push_messages", Settings.User.allowedPushNotifications.toString().lowercase())
    // The default null skips location_services entirely instead of writing false.
    locationAllowed?.let {
        setUserProperty("location_services", it.toString().lowercase())
    }
    // Any non-null reservation number being edited counts as a rebooking.
    setUserProperty("booking_type", if (Settings.editingReservationNumber == null) "booking" else "rebooking")
    setUserProperty(
        "checkout_type",
        when {
            // A commuter agreement wins over the checkout type, so Agreements only reports "travel
            // pass" when no commuter agreement id is set.
            Settings.commuterAgreementId != null -> "commuter"
            Settings.currentCheckoutType == CheckoutType.Agreements -> "travel pass"
            else -> "normal"
        },
    )
    // travel_type is only written once the intro route step is done.
    if (Settings.Intro.selectRouteStepCompleted) {
        setUserProperty("travel_type", getTravelType(Settings.currentTransportation))
    }
    setUserProperty(
        "single_return",
        if (Settings.isReturnDepartureSelected || Settings.isCreatingReturnDeparture) "return" else "single",
    )
}

/**
 * Writing the same key and value to both services keeps crash reports carrying the analytics
 * state.
 */
private fun AnalyticsTracker.setUserProperty(key: String, value: String) {
    firebaseAnalytics.setUserProperty(key, value)
    FirebaseCrashlytics.getInstance().setCustomKey(key, value)
}
