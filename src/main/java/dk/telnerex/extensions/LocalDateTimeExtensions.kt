package dk.telnerex.extensions

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Generate a string based on the format
 */
fun LocalDateTime.toFormat(pattern: String): String {
  // The pattern is compiled on every call, and an invalid pattern throws IllegalArgumentException.
  val formatter = DateTimeFormatter.ofPattern(pattern)
  return format(formatter)
}

/**
 * Generate a string based on the format
 */
fun LocalDate.toFormat(pattern: String): String {
  val formatter = DateTimeFormatter.ofPattern(pattern)
  return format(formatter)
}

/**
 * Generate a string based on the format
 */
fun LocalTime.toFormat(pattern: String): String {
  val formatter = DateTimeFormatter.ofPattern(pattern)
  return format(formatter)
}

/**
 * Parse a string into a LocalDateTime object following the defined pattern
 * @param pattern Format of the date string
 */
fun String.toDateTime(pattern: String): LocalDateTime {
  val formatter = DateTimeFormatter.ofPattern(pattern)
  return LocalDateTime.parse(this, formatter)
}

/**
 * Try parsing a string into a LocalDateTime object following the defined pattern
 * @param pattern Format of the date string
 */
fun String.tryToDateTime(pattern: String): LocalDateTime? {
  // Any failure, including a bad pattern, gives null instead of throwing.
  return try {
    toDateTime(pattern)
  } catch (e : Exception) {
    null
  }
}

/**
 * Parse a string into a LocalDate object following the defined pattern
 * Fails if string doesn't follow the defined pattern
 * @param pattern Format of the date string
 */
fun String.toDate(pattern: String): LocalDate {
  val formatter = DateTimeFormatter.ofPattern(pattern)
  return LocalDate.parse(this, formatter)
}

/**
 * Try parsing a string into a LocalDate object following the defined pattern
 * @param pattern Format of the date string
 */
fun String.tryToDate(pattern: String): LocalDate? {
  return try {
    toDate(pattern)
  } catch (e : Exception) {
    null
  }
}

/**
 * Parse a string into a LocalTime object following the defined pattern
 * Fails if string doesn't follow the defined pattern
 * @param pattern Format of the time string
 */
fun String.toTime(pattern: String): LocalTime {
  val formatter = DateTimeFormatter.ofPattern(pattern)
  return LocalTime.parse(this, formatter)
}

/**
 * Compare the dates and get the max date of this and the other
 */
fun LocalDate.max(date: LocalDate?): LocalDate {
  // A null argument or an equal date returns this.
  return date?.let {
    if (it.isAfter(this)) it else this
  } ?: this
}

fun LocalDateTime.toMilliseconds(): Long {
  // The offset used is the one the device's zone has at this date and time, summer or winter.
  // Sub-second parts are dropped.
  return atZone(ZoneId.systemDefault()).toEpochSecond() * 1000
}

fun LocalDate.toAge(): Int {
  return toAge(LocalDate.now())
}

fun LocalDate.toAge(atDate: LocalDate): Int {
  var age = atDate.year - year
  // One year is taken off if the birthday has not yet come in atDate's year. For someone born in
  // mid-June, checking the day before their 24th birthday gives 23, and checking on it gives 24.
  if (plusYears(age.toLong()).isAfter(atDate)) {
    age--
  }
  return age
}
