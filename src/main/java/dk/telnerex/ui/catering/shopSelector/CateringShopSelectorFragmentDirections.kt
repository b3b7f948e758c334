/*
 * Builds the NavDirections for the two actions that leave the shop selector for the products
 * screen. Each private data class pairs an action id with a CateringCheckoutContext and encodes it
 * into a Bundle under the key "context" only when arguments is read. The companion functions are
 * the only way to create them, since the outer constructor and the action classes are private.
 */
package dk.telnerex.ui.catering.shopSelector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.CateringCheckoutContext
import java.io.Serializable

class CateringShopSelectorFragmentDirections private constructor() {
    /**
     * Callers see this only as NavDirections, so they depend on actionId and arguments alone.
     */
    private data class ActionShopSelectorFragmentToProductsFragmentWithSingleShop(
        val context: CateringCheckoutContext
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_shopSelectorFragment_to_productsFragment_with_single_shop

        /**
         * The getter builds a fresh Bundle on every read, so changing one returned Bundle does not
         * affect later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                result.putParcelable("context", this.context as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                result.putSerializable("context", this.context as Serializable)
            } else {
                // Thrown when arguments is read, not when the action is created, so a context type
                // lacking both interfaces fails at navigation time.
                throw UnsupportedOperationException(
                    CateringCheckoutContext::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    private data class ActionShopSelectorFragmentToProductsFragmentWithMultipleShops(
        val context: CateringCheckoutContext
    ) : NavDirections {
        /**
         * Differs from the single-shop action only in its action id; the argument key and encoding
         * are the same.
         */
        override val actionId: Int get() =
            R.id.action_shopSelectorFragment_to_productsFragment_with_multiple_shops

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                result.putParcelable("context", this.context as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
                result.putSerializable("context", this.context as Serializable)
            } else {
                throw UnsupportedOperationException(
                    CateringCheckoutContext::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        fun actionShopSelectorFragmentToProductsFragmentWithSingleShop(
            context: CateringCheckoutContext
        ): NavDirections =
            ActionShopSelectorFragmentToProductsFragmentWithSingleShop(context)

        fun actionShopSelectorFragmentToProductsFragmentWithMultipleShops(
            context: CateringCheckoutContext
        ): NavDirections =
            ActionShopSelectorFragmentToProductsFragmentWithMultipleShops(context)
    }
}
