/*
 * Builds a User profile from a user response, with one UserCompany per entry in its "companies"
 * array. Most text fields are read with safeToString. Only the birthdate has its own failure
 * handling: a missing or empty value gives null, and a value that cannot be parsed is logged and
 * replaced by a date 18 years before today.
 */
package dk.telnerex.services.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.extensions.safeToString
import dk.telnerex.extensions.toDate
import dk.telnerex.model.User
import dk.telnerex.model.UserCompany
import dk.telnerex.model.profile.Gender

import org.threeten.bp.LocalDate

object UserParser {

    fun parse(json: JsonObject): User {
        val masterId = json.safeToString("masterID")
        val email = json.safeToString("email")
        // Only "m" in any case gives Male; anything else, including a missing value, gives Female.
        val gender = if (json.safeToString("gender").lowercase() == "m") Gender.Male else Gender.Female
        val firstName = json.safeToString("firstName")
        val lastName = json.safeToString("lastName")
        val nationality = json.safeToString("nationality")
        val mobileNumber = json.safeToString("mobileNumber")
        val mobileNumberPrefix = json.safeToString("mobileNumberPrefix")
        val postNumber = json.safeToString("postNumber")
        // Missing or empty gives null without logging; an unparsable value is logged and falls
        // back to today minus 18 years.
        val birthdate = try {
            json.string("birthdate")?.nullIfEmpty()?.toDate("yyyyMMdd")
        } catch (e: Exception) {
            Logger.logError(CriticalLog("Date/time field parse failed. json: ${json.toJsonString()}"))
            LocalDate.now().minusYears(18)
        }

        val companies = mutableListOf<UserCompany>()
        // The cast throws if "companies" is missing; companies keep the array's order.
        val companiesJsonArray = json["companies"] as JsonArray<*>
        for (companyObj in companiesJsonArray) {
            companies.add(parseCompany(companyObj as JsonObject))
        }

        return User(
            id = masterId,
            email = email,
            gender = gender,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthdate,
            nationality = nationality,
            phoneNumber = mobileNumber,
            phoneNumberCode = mobileNumberPrefix,
            postalCode = postNumber,
            companies = companies,
        )
    }

    /**
     * Copies one company entry; the single "userRole" text is stored as is.
     */
    private fun parseCompany(json: JsonObject): UserCompany {
        val companyId = json.safeToString("companyID")
        val companyName = json.safeToString("companyName")
        val departmentName = json.safeToString("departmentName")
        val userRoles = json.safeToString("userRole")

        return UserCompany(
            companyId = companyId,
            companyName = companyName,
            departmentName = departmentName,
            userRole = userRoles
        )
    }

}
