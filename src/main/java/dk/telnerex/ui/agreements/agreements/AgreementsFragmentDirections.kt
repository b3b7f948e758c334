/*
 * Navigation directions from the agreements fragment to three destinations, each pairing an action
 * id from R.id with an argument Bundle. The constructor and both data classes are private, so the
 * companion factories are the only way to obtain them, typed as NavDirections. The arguments
 * Bundle is built anew each time it is read.
 */
package dk.telnerex.ui.agreements.agreements

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.Agreement
import java.io.Serializable

class AgreementsFragmentDirections private constructor() {

    private data class ActionAgreementsFragmentToBuyAgreementFragment(
            val agreementToRefill: Agreement?,
            val isStandard: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_agreementsFragment_to_buyAgreementFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            // The Agreement class is checked by reflection on every read: Parcelable is preferred,
            // then Serializable, otherwise reading arguments throws. A null agreementToRefill is
            // stored as null under the key.
            if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
                result.putParcelable("agreementToRefill", this.agreementToRefill as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
                result.putSerializable("agreementToRefill", this.agreementToRefill as Serializable?)
            } else {
                throw UnsupportedOperationException(
                        Agreement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The key strings must match the argument names the destination reads.
            result.putBoolean("isStandard", this.isStandard)
            return result
        }
    }


    private data class ActionAgreementsFragmentToAgreementDetailsFragment(
            val agreement: Agreement
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_agreementsFragment_to_agreementDetailsFragment
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Agreement::class.java)) {
                // Non-null cast, since this action requires an agreement.
                result.putParcelable("agreement", this.agreement as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Agreement::class.java)) {
                result.putSerializable("agreement", this.agreement as Serializable)
            } else {
                throw UnsupportedOperationException(
                        Agreement::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        fun actionAgreementsFragmentToBuyAgreementFragment(agreementToRefill: Agreement?, isStandard: Boolean): NavDirections = ActionAgreementsFragmentToBuyAgreementFragment(agreementToRefill, isStandard)
        fun actionAgreementsFragmentToAgreementDetailsFragment(agreement: Agreement): NavDirections = ActionAgreementsFragmentToAgreementDetailsFragment(agreement)
        /**
         * This destination takes no arguments, so the action id alone is enough.
         */
        fun actionAgreementsFragmentToFindTicketFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_agreementsFragment_to_findTicketFragment)
    }
}
