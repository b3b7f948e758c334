/*
 * Builds the navigation requests the personal profile screen can issue: sign-up, login dialog,
 * message dialog, date picker and value picker. Callers use the companion factory functions. Each
 * returns a plain NavDirections backed by a private data class, so the concrete types stay hidden.
 * When the navigation library reads a direction, actionId picks the route and the arguments getter
 * packs every field into a fresh Bundle under a fixed string key. Fields that are not primitives
 * or strings are stored as Parcelable or Serializable, chosen by a runtime check on their declared
 * class.
 */
package dk.telnerex.ui.profile.personal

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * The private constructor prevents instances, so the class is used only through its companion
 * object.
 */
class PersonalFragmentDirections private constructor() {
  /**
   * As a data class, two directions with equal field values compare equal. The defaults make every
   * field optional except screen.
   */
  private data class ActionProfilePersonalFragmentToProfileSignUpFragment(
    val isFullScreen: Boolean = false,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumberCode: String? = null,
    val phoneNumber: String? = null,
    val postalCode: String? = null,
    val email: String? = null,
    val screen: Screens
  ) : NavDirections {
    /**
     * A getter rather than a stored field, so the route id is read from the generated resources on
     * each access.
     */
    override val actionId: Int get() = R.id.action_profilePersonalFragment_to_profileSignUpFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      // A new Bundle is built on every read of arguments. The keys must match the argument names
      // the destination reads, so renaming a key on this side only would leave the destination
      // without the value. Null strings are stored as null under their key.
      val result = Bundle()
      result.putBoolean("isFullScreen", this.isFullScreen)
      result.putString("firstName", this.firstName)
      result.putString("lastName", this.lastName)
      result.putString("phoneNumberCode", this.phoneNumberCode)
      result.putString("phoneNumber", this.phoneNumber)
      result.putString("postalCode", this.postalCode)
      result.putString("email", this.email)
      // The check runs on the declared class, not the instance, and Parcelable wins when both
      // interfaces apply. Java enums are always Serializable, so an enum Screens takes the second
      // branch, which is why the error text mentions enums.
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putSerializable("screen", this.screen as Serializable)
      } else {
        // This is reached only if Screens implements neither interface. It fails on each read of
        // arguments, not when the direction is created.
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Carries only the screen value, which is packed with the same Parcelable-or-Serializable
   * selection as in the sign-up direction.
   */
  private data class ActionProfilePersonalFragmentToProfileLoginDialogFragment(
    val screen: Screens
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profilePersonalFragment_to_profileLoginDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putParcelable("screen", this.screen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
        result.putSerializable("screen", this.screen as Serializable)
      } else {
        throw UnsupportedOperationException(Screens::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionProfilePersonalFragmentToMessageDialogFragment(
    val title: Int,
    val message: Int,
    val primaryButton: String?,
    val secondaryButton: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profilePersonalFragment_to_messageDialogFragment

    /**
     * No cast suppression is needed here because every field is an Int or a String and goes
     * straight into the Bundle.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      result.putInt("message", this.message)
      result.putString("primaryButton", this.primaryButton)
      result.putString("secondaryButton", this.secondaryButton)
      return result
    }
  }

  private data class ActionProfilePersonalFragmentToDatePickerFragment(
    val title: Int,
    val firstAllowedDate: LocalDate?,
    val selectedDate: LocalDate,
    val showYearSelectorFirst: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profilePersonalFragment_to_datePickerFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        // The nullable cast lets a null firstAllowedDate be stored as a null value. The branch
        // depends only on the class, so a null date still takes the same path as a real one.
        result.putParcelable("firstAllowedDate", this.firstAllowedDate as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("firstAllowedDate", this.firstAllowedDate as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The same class check is repeated for selectedDate, which is non-null, so a value is always
      // present under this key.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putParcelable("selectedDate", this.selectedDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
        result.putSerializable("selectedDate", this.selectedDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Written last, with false when the caller relies on the default.
      result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
      return result
    }
  }

  private data class ActionProfilePersonalFragmentToValuePickerDialogFragment(
    val title: Int,
    val accept: Int,
    val cancel: Int,
    val values: ValuePickerValues,
    val defaultKey: String? = null,
    val sortMode: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_profilePersonalFragment_to_valuePickerDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("title", this.title)
      result.putInt("accept", this.accept)
      result.putInt("cancel", this.cancel)
      if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
        // values is the only field needing the Parcelable or Serializable selection; the others
        // are Ints or Strings.
        result.putParcelable("values", this.values as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
        result.putSerializable("values", this.values as Serializable)
      } else {
        throw UnsupportedOperationException(ValuePickerValues::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // defaultKey may be null. sortMode is required but is passed through without any check on
      // its content.
      result.putString("defaultKey", this.defaultKey)
      result.putString("sortMode", this.sortMode)
      return result
    }
  }

  /**
   * The factories repeat the data classes' defaults, so omitted arguments get the same values
   * either way. Their return type is the NavDirections interface only.
   */
  companion object {
    fun actionProfilePersonalFragmentToProfileSignUpFragment(
      isFullScreen: Boolean = false,
      firstName: String? = null,
      lastName: String? = null,
      phoneNumberCode: String? = null,
      phoneNumber: String? = null,
      postalCode: String? = null,
      email: String? = null,
      screen: Screens
    ): NavDirections = ActionProfilePersonalFragmentToProfileSignUpFragment(isFullScreen, firstName,
        lastName, phoneNumberCode, phoneNumber, postalCode, email, screen)

    /**
     * Wraps the screen in the login-dialog direction.
     */
    fun actionProfilePersonalFragmentToProfileLoginDialogFragment(screen: Screens): NavDirections =
        ActionProfilePersonalFragmentToProfileLoginDialogFragment(screen)

    fun actionProfilePersonalFragmentToMessageDialogFragment(
      title: Int,
      message: Int,
      primaryButton: String?,
      secondaryButton: String?
    ): NavDirections = ActionProfilePersonalFragmentToMessageDialogFragment(title, message,
        primaryButton, secondaryButton)

    /**
     * showYearSelectorFirst defaults to false. firstAllowedDate must still be passed explicitly,
     * even when it is null.
     */
    fun actionProfilePersonalFragmentToDatePickerFragment(
      title: Int,
      firstAllowedDate: LocalDate?,
      selectedDate: LocalDate,
      showYearSelectorFirst: Boolean = false
    ): NavDirections = ActionProfilePersonalFragmentToDatePickerFragment(title, firstAllowedDate,
        selectedDate, showYearSelectorFirst)

    fun actionProfilePersonalFragmentToValuePickerDialogFragment(
      title: Int,
      accept: Int,
      cancel: Int,
      values: ValuePickerValues,
      defaultKey: String? = null,
      sortMode: String
    ): NavDirections = ActionProfilePersonalFragmentToValuePickerDialogFragment(title, accept,
        cancel, values, defaultKey, sortMode)
  }
}
