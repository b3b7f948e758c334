/*
 * Gender with a one-letter raw code and a localized title, serializable as a constant.
 */
package dk.telnerex.model.profile

import dk.telnerex.R
import splitties.init.appCtx
import java.io.Serializable

enum class Gender(val rawValue: String) : Serializable {
  Male("M"),
  Female("F");

  companion object {
    @JvmField val serialVersionUID = 1L
    /**
     * A null or unrecognised code falls back to Male instead of failing.
     */
    fun get(rawValue: String?): Gender = Gender.values().firstOrNull { it.rawValue == rawValue } ?: Male
  }

  fun title(): String {
    val titleRes = if (this == Male) {
      R.string.profile_sex_male
    } else {
      R.string.profile_sex_female
    }
    return appCtx.getString(titleRes)
  }
}
