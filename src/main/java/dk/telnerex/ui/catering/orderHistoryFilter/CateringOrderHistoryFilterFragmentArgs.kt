/*
 * Carries the filter dialog's three date arguments in a Bundle and reads them back. toBundle
 * writes each date with putParcelable or putSerializable, depending on which interface LocalDate
 * implements, and throws if it implements neither. fromBundle requires all three keys to be
 * present. earliestDate must also be non-null, while selectedMin and selectedMax may hold null.
 * The fragment calls fromBundle in init, so a bundle with a missing key makes init throw instead
 * of showing the dialog.
 */
package dk.telnerex.ui.catering.orderHistoryFilter

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import org.threeten.bp.LocalDate

/**
 * A null selectedMin or selectedMax makes the fragment fall back to earliestDate or today.
 */
data class CateringOrderHistoryFilterFragmentArgs(
	val earliestDate: LocalDate,
	val selectedMin: LocalDate?,
	val selectedMax: LocalDate?
) : NavArgs {

	/**
	 * Each cast runs only in the branch whose interface check passed. Because threetenbp's
	 * LocalDate is Serializable but not Parcelable, the putSerializable branches are the ones
	 * taken.
	 */
	@Suppress("CAST_NEVER_SUCCEEDS")
	fun toBundle(): Bundle {
		val result = Bundle()
		if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
			result.putParcelable("earliestDate", this.earliestDate as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
			result.putSerializable("earliestDate", this.earliestDate as Serializable)
		} else {
			throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
			// A null selection is stored as an explicit null under its key, so fromBundle still
			// finds the key present.
			result.putParcelable("selectedMin", this.selectedMin as Parcelable?)
		} else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
			result.putSerializable("selectedMin", this.selectedMin as Serializable?)
		} else {
			throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
			result.putParcelable("selectedMax", this.selectedMax as Parcelable?)
		} else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
			result.putSerializable("selectedMax", this.selectedMax as Serializable?)
		} else {
			throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): CateringOrderHistoryFilterFragmentArgs {
			// The class loader lets the bundle rebuild the stored date objects when it reads them
			// back.
			bundle.classLoader = CateringOrderHistoryFilterFragmentArgs::class.java.classLoader
			val __earliestDate : LocalDate?
			if (bundle.containsKey("earliestDate")) {
				if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
					// bundle.get returns whatever is stored, so a value of another type throws
					// ClassCastException here.
					__earliestDate = bundle.get("earliestDate") as LocalDate?
				} else {
					throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
				// A present key with a null value is rejected only for earliestDate.
				if (__earliestDate == null) {
					throw IllegalArgumentException("Argument \"earliestDate\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"earliestDate\" is missing and does not have an android:defaultValue")
			}
			val __selectedMin : LocalDate?
			if (bundle.containsKey("selectedMin")) {
				if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
					__selectedMin = bundle.get("selectedMin") as LocalDate?
				} else {
					throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"selectedMin\" is missing and does not have an android:defaultValue")
			}
			val __selectedMax : LocalDate?
			if (bundle.containsKey("selectedMax")) {
				if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
					__selectedMax = bundle.get("selectedMax") as LocalDate?
				} else {
					throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"selectedMax\" is missing and does not have an android:defaultValue")
			}
			// earliestDate is known to be non-null here because the null case threw above.
			return CateringOrderHistoryFilterFragmentArgs(__earliestDate, __selectedMin, __selectedMax)
		}
	}
}
