/*
 * Sorts a passenger into Adult, Child or Baby from a birthday, using the upper bounds of a
 * route-dependent AgeSpan, and gives a sort rank and a capitalized localized label.
 */
package dk.telnerex.model.profile

import dk.telnerex.R
import dk.telnerex.extensions.toAge
import org.threeten.bp.LocalDate
import splitties.init.appCtx

enum class AgeGroup {
  Adult,
  Child,
  Baby;

  fun sortOrder(): Int =
      when (this) {
        Adult -> 1
        Child -> 2
        Baby -> 3
      }

   fun label(): String {
     val labelRes =
         when (this) {
           Adult -> R.string.passengers_adult
           Child -> R.string.passengers_child
           Baby -> R.string.passengers_baby
         }

     return appCtx.getString(labelRes).capitalize()
   }

  companion object {
    @JvmOverloads
    fun get(birthday: LocalDate?, ageSpan: AgeSpan, atDate: LocalDate = LocalDate.now()): AgeGroup {

      // With no birthday, the passenger is treated as an adult.
      if (birthday == null) {
        return Adult
      }

      val age = birthday.toAge(atDate)
      val maxAgeBabies = ageSpan.babies.second
      val maxAgeChildren = ageSpan.children.second

      // For example, with babies (0,3) and children (4,12), age 3 is Baby, 4 to 12 is Child and 13
      // is Adult.
      return when {
        age <= maxAgeBabies -> Baby
        age in (maxAgeBabies + 1)..maxAgeChildren -> Child
        else -> Adult
      }
    }
  }
}
