/*
 * Converts a saved passenger from the old app into the current Passenger model. The id and
 * isCurrentUser fields are not carried over. A missing birthday becomes 1 January 1980. A
 * nationality that is not an ISO country code is replaced.
 */
package dk.telnerex.core.migration

import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger

import java.io.Serializable
import java.util.Locale
import java.util.UUID

import org.threeten.bp.LocalDate

class OldPassenger(
    val id: String = UUID.randomUUID().toString(),
    val firstName: String,
    val lastName: String,
    val gender: Gender,
    val birthday: LocalDate?,
    val nationality: String,
    val isCurrentUser: Boolean = false,
) : Serializable {
    fun toPassenger(): Passenger {
        return Passenger(
            firstName = firstName,
            lastName = lastName,
            gender = gender,
            birthDate = birthday ?: LocalDate.of(1980, 1, 1),
            nationality = getUpdatedNationality(),
        )
    }

    private fun getUpdatedNationality(): String {
        val localeValues = buildLocaleValues()
        // A blank nationality takes the device locale's country. If that is still not in the ISO
        // list, for example an empty country, "DK" is returned.
        val nat = nationality.ifBlank { Locale.getDefault().country }
        return if (localeValues.containsKey(nat)) {
            nat
        } else {
            "DK"
        }
    }

    /**
     * Populate our map with ISO country codes and their localized country names
     */
    private fun buildLocaleValues(): Map<String, String?> {
        val result = mutableMapOf<String, String?>()
        for (locale in Locale.getISOCountries()) {
            result[locale] = Locale("", locale).displayCountry
        }
        return result
    }

    companion object {
        const val serialVersionUID = 1L
    }
}
