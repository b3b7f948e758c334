/*
 * Holds one traveller's details and derives age group, picture, validity, country name and a
 * duplicate check from them. Age results read the global Settings.currentRouteGroup and, unless a
 * date is given, today's date, so repeated calls can differ.
 */
package dk.telnerex.model.profile

import dk.telnerex.R
import dk.telnerex.model.Settings
import org.threeten.bp.LocalDate
import java.io.Serializable
import java.util.Locale
import java.util.UUID

class Passenger(
    val id: String = UUID.randomUUID().toString(),
    val firstName: String,
    val lastName: String,
    val gender: Gender,
    val birthDate: LocalDate?,
    val nationality: String
) : Serializable {
  companion object {
    @JvmField val serialVersionUID = 1L
  }

  val fullName: String
    get() = "$firstName $lastName"

  /**
   * Recomputed on every read, so it follows changes to the current route group.
   */
  val ageGroup: AgeGroup
    get() = AgeGroup.get(birthDate, AgeSpan(Settings.currentRouteGroup))

  fun image(): Int =
      when (ageGroup) {
        AgeGroup.Baby -> R.drawable.vector_drawable_baby
        AgeGroup.Child -> R.drawable.vector_drawable_child
        AgeGroup.Adult -> if (gender == Gender.Male) R.drawable.vector_drawable_adult else R.drawable.vector_drawable_adult_woman
      }

  val isValid: Boolean
    get() = firstName.isNotBlank() && lastName.isNotBlank() && nationality.isNotBlank() && birthDate != null

  fun ageGroupAtDate(atDate: LocalDate): AgeGroup =
      AgeGroup.get(birthDate, AgeSpan(Settings.currentRouteGroup), atDate)

  fun nationalityCountry(): String {
    val countries =
        Locale.getISOCountries().associateBy({ it }, { Locale("", it).displayCountry })
    // A blank nationality falls back to the device's default country, and a code missing from the
    // ISO list yields an empty string.
    val code = nationality.ifBlank { Locale.getDefault().country }
    return if (countries.containsKey(code)) {
      countries[code].toString()
    } else {
      ""
    }
  }

  /**
   * Equal ids count only when they are not "0"; otherwise identical first and last names, compared
   * case-sensitively, are enough.
   */
  fun couldBeIdenticalTo(otherPassenger: Passenger): Boolean {
    return (id != "0" && id == otherPassenger.id) ||
        (firstName == otherPassenger.firstName && lastName == otherPassenger.lastName)
  }
}
