/*
 * Builds the navigation directions that lead from the catering products screen to a single product
 * screen or to the summary screen. The companion factories return private data classes, and each
 * one implements NavDirections with a fixed action id. Each time arguments is read, it builds a
 * new Bundle. Every model is stored under a string key: as a Parcelable if its class implements
 * that, otherwise as a Serializable, otherwise an UnsupportedOperationException is thrown. Because
 * these are data classes, two directions with equal arguments compare equal.
 */
package dk.telnerex.ui.catering.products

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.shop.CateringProduct
import java.io.Serializable

class CateringProductsFragmentDirections private constructor() {
  private data class ActionProductsFragmentToProductFragment(
    val context: CateringCheckoutContext,
    val product: CateringProduct
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_productsFragment_to_productFragment

    /**
     * The Parcelable and Serializable checks look at the declared class, not the runtime object,
     * so every read takes the same branch. Parcelable is tested first, so a class that implements
     * both is stored with putParcelable.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
        result.putParcelable("context", this.context as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
        result.putSerializable("context", this.context as Serializable)
      } else {
        // This is thrown only when arguments is read, not when the direction is created by the
        // factory.
        throw UnsupportedOperationException(CateringCheckoutContext::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(CateringProduct::class.java)) {
        result.putParcelable("product", this.product as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CateringProduct::class.java)) {
        result.putSerializable("product", this.product as Serializable)
      } else {
        throw UnsupportedOperationException(CateringProduct::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This carries only the checkout context, so the summary screen gets no "product" key.
   */
  private data class ActionProductsFragmentToSummaryFragment(
    val context: CateringCheckoutContext
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_productsFragment_to_summaryFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
        result.putParcelable("context", this.context as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CateringCheckoutContext::class.java)) {
        result.putSerializable("context", this.context as Serializable)
      } else {
        throw UnsupportedOperationException(CateringCheckoutContext::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionProductsFragmentToProductFragment(context: CateringCheckoutContext,
        product: CateringProduct): NavDirections = ActionProductsFragmentToProductFragment(context,
        product)

    fun actionProductsFragmentToSummaryFragment(context: CateringCheckoutContext): NavDirections =
        ActionProductsFragmentToSummaryFragment(context)
  }
}
