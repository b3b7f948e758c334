/*
 * Represents one catering basket line: a product snapshot with a quantity, an optional variant and
 * a mutable list of priced add-ons. The secondary constructors copy fields from either a catering
 * product or a cross-selling product. Quantity, variant and add-ons are then changed in place.
 * Prices are computed on demand from the stored unit price.
 */
package dk.telnerex.model

import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.model.shop.CateringProductCrossSelling
import java.io.Serializable

data class CateringBasketItem constructor(
    val id: String,
    val itemNo: String,
    val name: String,
    val imageUrl: String,
    val price: Double,
    var quantity: Int,
    val categoryName: String,
    val categoryId: String,
    var variant: Variant? = null,
    var addOns: MutableList<AddOn>,
) : Serializable {

    class Variant constructor(
        val id: String,
        val name: String
    ) : Serializable {

        /**
         * Variants are equal when both id and name match, and any other type falls back to
         * identity equality.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Variant) {
                return id == other.id && name == other.name
            }
            return super.equals(other)
        }

        companion object {
            const val serialVersionUID: Long = 1
        }
    }

    class AddOn constructor(
        val id: String,
        val itemNo: String,
        val name: String,
        val price: Double
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (other is AddOn) {
                return id == other.id
                        && itemNo == other.itemNo
                        && name == other.name
                        && price == other.price
            }
            return super.equals(other)
        }

        /**
         * The hash sums the same four fields that equals compares, so equal add-ons hash alike.
         */
        override fun hashCode(): Int = id.hashCode() + itemNo.hashCode() + name.hashCode() + price.hashCode()

        companion object {
            const val serialVersionUID: Long = 1
        }
    }

    /**
     * The default add-on list is a new ArrayList on each call, so items built without add-ons
     * don't share a list.
     */
    constructor(
        cateringProduct: CateringProduct,
        quantity: Int,
        variant: Variant? = null,
        addOns: MutableList<AddOn> = ArrayList(),
    ) : this(
        id = cateringProduct.id,
        itemNo = cateringProduct.itemNo,
        name = cateringProduct.name,
        imageUrl = cateringProduct.squareimageUrl,
        price = cateringProduct.price,
        quantity = quantity,
        categoryName = cateringProduct.categoryName,
        categoryId = cateringProduct.categoryId,
        variant = variant,
        addOns = addOns,
    )

    /**
     * Cross-selling items start with no variant and a fresh empty add-on list.
     */
    constructor(
        crossSellingProduct: CateringProductCrossSelling,
        quantity: Int,
    ) : this(
        id = crossSellingProduct.id,
        itemNo = crossSellingProduct.itemNo,
        name = crossSellingProduct.name,
        imageUrl = crossSellingProduct.squareImageUrl,
        price = crossSellingProduct.price,
        quantity = quantity,
        categoryName = crossSellingProduct.categoryName,
        categoryId = crossSellingProduct.categoryId,
        variant = null,
        addOns = ArrayList(),
    )

    fun updateQuantity(quantity: Int) {
        this.quantity = quantity
    }

    fun updateVariant(variant: Variant) {
        this.variant = variant
    }

    fun removeVariant() {
        this.variant = null
    }

    fun addAddOn(addOn: AddOn) {
        addOns.add(addOn)
    }

    fun removeAddOn(id: String) {
        // Removes every add-on with this id, duplicates included, and an unknown id leaves the
        // list unchanged.
        addOns.removeAll { it.id == id }
    }

    /**
     * The unit price plus all add-on prices, for example 30.0 with add-ons of 5.0 and 2.5 gives
     * 37.5. totalPrice multiplies this by quantity, so 3 items cost 112.5.
     */
    fun singleItemPrice(): Double = price + addOns.sumOf { it.price }

    fun totalPrice(): Double = singleItemPrice() * quantity

    /**
     * Equality ignores price, quantity and category, so the same configuration with different
     * quantities compares equal. The variants must match, and so must the add-on lists, element by
     * element and in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CateringBasketItem) {
            return id == other.id
                    && itemNo == other.itemNo
                    && name == other.name
                    && imageUrl == other.imageUrl
                    && variant == other.variant
                    && addOns == other.addOns
        }

        return super.equals(other)
    }

    companion object {
        const val serialVersionUID: Long = 1
    }
}
