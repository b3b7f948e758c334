/*
 * Lists the catering products and maps each one to its id string, drawable, title string and sort
 * position, with getById reversing the id mapping. Each mapping is an exhaustive when expression,
 * so a new constant won't compile until every mapping covers it.
 */
package dk.telnerex.model.extraPurchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.telnerex.R

enum class FoodExtraPurchaseType {
    BuffetAdult, BuffetChild,
    MorningBuffetAdult, MorningBuffetChild,
    CoffeeAndCake, CoffeeAndBreadRoll, CoffeeAndCroissant,
    BurgerMenu, ShrimpSandwich, Smoerrebroed;

    /**
     * getById matches against these ids, and ExtraPurchaseCategoryType.getById uses them to
     * classify an id as Food.
     */
    fun id() = when(this) {
        BuffetAdult -> "CRET08V"
        BuffetChild -> "CRET08B"
        MorningBuffetAdult -> "CMOR"
        MorningBuffetChild -> "CBAR"
        CoffeeAndCake -> "CKAFFE2"
        CoffeeAndBreadRoll -> "CMOR1"
        CoffeeAndCroissant -> "CMOR2"
        BurgerMenu -> "CRET07V"
        ShrimpSandwich -> "CRET04V"
        Smoerrebroed -> "CRET06V"
    }
    @DrawableRes fun image() = when(this) {
        BuffetAdult -> R.drawable.food_buffet_lunch
        BuffetChild -> R.drawable.food_buffet_lunch
        MorningBuffetAdult -> R.drawable.food_buffet_morning_coffee
        MorningBuffetChild -> R.drawable.food_buffet_morning
        CoffeeAndCake -> R.drawable.food_coffee_and_cake
        CoffeeAndBreadRoll -> R.drawable.food_coffee_and_breadroll
        CoffeeAndCroissant -> R.drawable.food_coffee_and_croissant
        BurgerMenu -> R.drawable.food_burgermenu
        ShrimpSandwich -> R.drawable.food_shrimp_sandwich
        Smoerrebroed -> R.drawable.food_smoerrebroed
    }
    @StringRes fun title() = when(this) {
        BuffetAdult -> R.string.food_buffetAdult
        BuffetChild -> R.string.food_buffetChild
        MorningBuffetAdult -> R.string.food_morningBuffetAdult
        MorningBuffetChild -> R.string.food_morningBuffetChild
        CoffeeAndCake -> R.string.food_coffeeAndCake
        CoffeeAndBreadRoll -> R.string.food_coffeeAndBreadRoll
        CoffeeAndCroissant -> R.string.food_coffeeAndCroissant
        BurgerMenu -> R.string.food_burgerMenu
        ShrimpSandwich -> R.string.food_shrimpSandwich
        Smoerrebroed -> R.string.food_smoerrebroed
    }
    /**
     * The values repeat, so sorting by them leaves ties; for example, BuffetChild,
     * MorningBuffetChild and Smoerrebroed all give 2.
     */
    fun sortOrder() = when(this) {
        BuffetAdult -> 1
        BuffetChild -> 2
        MorningBuffetAdult -> 1
        MorningBuffetChild -> 2
        CoffeeAndCake -> 3
        CoffeeAndBreadRoll -> 3
        CoffeeAndCroissant -> 3
        BurgerMenu -> 4
        ShrimpSandwich -> 4
        Smoerrebroed -> 2
    }
    /**
     * Returns the same drawable for every constant, unlike image().
     */
    fun icon() = R.drawable.vector_drawable_catering
    companion object {
        /**
         * Scans values() in order and returns the first constant whose id matches, or null for an
         * unknown id.
         */
        fun getById(id: String) = FoodExtraPurchaseType.values().firstOrNull { it.id() == id }
    }
}
