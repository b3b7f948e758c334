package dk.telnerex.extensions

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject

import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// MARK: - Typed reads of a field
//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

/**
 * The field's value as klaxon parsed it: null when the field is missing or null, and a
 * ClassCastException when it holds another type (the safeTo* functions catch it).
 */
fun JsonObject.int_(fieldName: String): Int? = get(fieldName) as Int?

fun JsonObject.boolean_(fieldName: String): Boolean? = get(fieldName) as Boolean?

fun JsonObject.double_(fieldName: String): Double? = get(fieldName) as Double?

/**
 * klaxon parses a number that fits in an Int as an Int, so an Int value is widened to Long.
 */
fun JsonObject.long_(fieldName: String): Long? = when (val value = get(fieldName)) {
  is Int -> value.toLong()
  else -> value as Long?
}

//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
// MARK: - Safe acces to JsonObject
//-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

/**
 * Try to parse a String object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun JsonObject.safeToString(
  fieldName: String,
  ignoreMissing: Boolean = false
): String {
  // A missing field and a thrown lookup both become null here. Both then take the same logging
  // path and end at the empty-string default.
  val result = try {
    string(fieldName)
  } catch (e: Exception) {
    null
  } ?: if (!ignoreMissing) {
    // ignoreMissing only silences the log. The returned fallback is the same either way.
    Logger.logCritical(CriticalLog("Parse String failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  return result
    ?: "" /*default*/
}

/**
 * Try to parse a Boolean object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun JsonObject.safeToBoolean(
  fieldName: String,
  ignoreMissing: Boolean = false
): Boolean {
  // A string value is tried first. If reading the field as a string throws, a native JSON boolean
  // is read instead.
  val result = try {
    //first try as String
    string(fieldName)?.safeToBoolean()
  } catch (e: Exception) {
    //try native as Boolean
    try {
      boolean_(fieldName)
    } catch (e: Exception) {
      null
    }
  } ?: if (!ignoreMissing) {
    Logger.logCritical(CriticalLog("Parse Boolean failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  return result
    ?: false /*default*/
}

/**
 * Try to parse a Int object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun JsonObject.safeToInt(
  fieldName: String,
  ignoreMissing: Boolean = false
): Int {
  // Any exception from the lookup counts as missing. Callers cannot tell an absent field from a
  // mistyped one, since both yield 0.
  val result = try {
    int_(fieldName)
    ?: null
  } catch (e: Exception) {
    null
  } ?: if (!ignoreMissing) {
    Logger.logCritical(CriticalLog("Parse Int failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  return result
    ?: 0 /*default*/
}

/**
 * Try to parse a Double object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun JsonObject.safeToDouble(
  fieldName: String,
  ignoreMissing: Boolean = false
): Double {
  val result = try {
    // Whole numbers may be stored as Int, so the Int read is the fallback when the Double read
    // throws. For example, 3 becomes 3.0.
    double_(fieldName)
  } catch (e: Exception) {
    //try parsing an Int
    try {
      int_(fieldName)
      ?.toDouble()
    } catch (e: Exception) {
      null
    }
  } ?: if (!ignoreMissing) {
    Logger.logCritical(CriticalLog("Parse Double failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  return result
    ?: 0.0 /*default*/
}

/**
 * Try to parse a Json object object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun JsonObject.safeToObj(
  fieldName: String,
  ignoreMissing: Boolean = false
): JsonObject {
  val result = try {
    obj(fieldName)
  } catch (e: Exception) {
    null
  } ?: if (!ignoreMissing) {
    Logger.logCritical(CriticalLog("Parse json obj failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  // The caller always gets a non-null object. On failure it is a fresh empty JsonObject that is
  // not attached to this one.
  return result
    ?: JsonObject() /*default*/
}

/**
 * Try to parse a Json array object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun <T> JsonObject.safeToArray(
  fieldName: String,
  ignoreMissing: Boolean = false
): JsonArray<T> {
  val result = try {
    // The element type T is not checked against the array's contents.
    array<T>(fieldName)
  } catch (e: Exception) {
    null
  } ?: if (!ignoreMissing) {
    Logger.logCritical(CriticalLog("Parse json array failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  return result
    ?: JsonArray<T>() /*default*/
}

/**
 * Try to parse a Json array object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 * @param ignoreMissing Log (or not) a CriticalLog about failure. Default is that a CriticalLog is logged if the field can not be found
 */
fun JsonObject.safeToJsonArray(
  fieldName: String,
  ignoreMissing: Boolean = false
): JsonArray<JsonObject> {
  val result = try {
    array<JsonObject>(fieldName)
  } catch (e: Exception) {
    null
  } ?: if (!ignoreMissing) {
    Logger.logCritical(CriticalLog("Parse json array failed for field: $fieldName"))
    null /*default*/
  } else {
    null /*default*/
  }
  return result
    ?: JsonArray<JsonObject>() /*default*/
}

/**
 * Try to parse a LocalDateTime object from the JsonObject
 * @param fieldName The name of the field that is being parsed
 */
fun JsonObject.localDateTime(
  fieldName: String
): LocalDateTime? {
  // Unlike safeToLocalDateTime, a missing field gives null and nothing is logged.
  return long_(fieldName)
    ?.let {
      it.safeToLocalDateTime()
    }
}

/**
 * Try to parse a LocalDateTime object from the JsonObject.
 * Falls back to epoch 0 when the field is missing
 * @param fieldName The name of the field that is being parsed
 */
fun JsonObject.safeToLocalDateTime(
  fieldName: String
): LocalDateTime {
  // A missing field becomes 0 ms, which is 1970-01-01T01:00 in Copenhagen time.
  return (long_(fieldName) ?: 0).safeToLocalDateTime()
}

fun Long.safeToLocalDateTime(): LocalDateTime {
  // The value is epoch milliseconds. The result is Copenhagen wall-clock time whatever the device
  // zone is, so daylight-saving shifts apply.
  return LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.of("Europe/Copenhagen"))
}

/**
 * Try to parse a Double object from the JsonObject, accepting Int values as well
 * @param fieldName The name of the field that is being parsed
 */
fun JsonObject.toDouble(
  fieldName: String
): Double? {
  // Only a value held as Double or Int converts. A Long or a numeric string gives null, and
  // nothing is logged.
  return get(fieldName)
    ?.let {
      when (it) {
        is Double -> it
        is Int -> it.toDouble()
        else -> null
      }
    }

}
