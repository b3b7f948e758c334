/*
 * Turns the "Companions" array into Passenger objects in array order, each built by parsePassenger
 * from one JSON object; the array must exist and hold only objects, otherwise the casts throw.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.safeToString
import dk.telnerex.extensions.toDate
import dk.telnerex.model.profile.Gender
import dk.telnerex.model.profile.Passenger
import org.threeten.bp.LocalDate

object PassengerParser {
    fun parse(json: JsonObject): List<Passenger> {
        val result = mutableListOf<Passenger>()
        (json["Companions"] as JsonArray<*>).forEach { item ->
            result.add(parsePassenger(item as JsonObject))
        }
        return result
    }

    fun parsePassenger(json: JsonObject): Passenger {
        val id = json.safeToString("companionID")
        val firstName = json.safeToString("firstName")
        val lastName = json.safeToString("lastName")
        // Lowercasing makes the match case-insensitive: "M" or "m" gives Male, while any other
        // value, such as "F" or an empty string, gives Female.
        val genderCode = json.safeToString("gender").lowercase()
        val isMale = genderCode == "m"
        val gender = if (isMale) Gender.Male else Gender.Female
        val nationalityCode = json.safeToString("nationality")
        // The birthdate is parsed with the pattern yyyyMMdd; when nullIfEmpty yields null no parse
        // is tried, and when parsing throws, the failure is logged with the whole JSON and, if
        // that call returns, the date is null.
        val dateOfBirth: LocalDate? = try {
            val stringDate = json.string("birthdate").nullIfEmpty()
            stringDate?.toDate("yyyyMMdd")
        } catch (e: Exception) {
            Logger.logCriticalThenFatalError(CriticalLog("Date/time field parse failed. json: ${json.toJsonString()}"))
            null
        }
        return Passenger(id, firstName, lastName, gender, dateOfBirth, nationalityCode)
    }
}
