/*
 * Builds the ordered rows for a shop's catering list. An optional banner row comes first when the
 * shop has a banner image URL, then a popular section of up to three products ranked by stored
 * purchase counts, then each category as a headline followed by all its products. Both private
 * builders append to the list passed from buildViewModels, so the call order sets the row order. A
 * popular product also appears again under its own category.
 */
package dk.telnerex.ui.catering.products

import dk.telnerex.R
import dk.telnerex.model.Settings
import dk.telnerex.model.shop.CateringCategory
import dk.telnerex.model.shop.CateringProduct
import dk.telnerex.model.shop.Shop
import dk.telnerex.ui.catering.products.rows.ProductFeaturedViewModel
import dk.telnerex.ui.catering.products.rows.ProductViewModel
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel

import splitties.init.appCtx

class CateringProductsDataSource(
    private val shop: Shop
) : BaseDataSource() {

    override fun buildViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()
        // Featured
        if (shop.bannerImageUrl.isNotEmpty()) {
            viewModels.add(ProductFeaturedViewModel(shop.bannerImageUrl))
        }
        // Popular
        buildPopular(viewModels)
        // Build categories
        shop.categories.forEach { category ->
            buildCategory(viewModels, category)
        }
        return viewModels
    }

    private fun buildPopular(viewModels: MutableList<BaseViewModel>) {
        // Product ids mapped to purchase counts; these counts alone decide which products are
        // popular.
        val productPurchasedCount = Settings.Catering.productPurchasedCount
        // Get counters sorted with the highest first
        // Going to take the items from the top and take 3.
        val popularityCounters =
            productPurchasedCount.values.distinct().sortedDescending()
        // If we don't have any, get out
        if (popularityCounters.isEmpty()) {
            return
        }
        // Build it
        val products = mutableListOf<CateringProduct>()
        // Every product across all categories, indexed by id; if two categories share an id, the
        // later one wins.
        val shopProducts =
            shop.categories.flatMap { category ->
                category.products
            }.associateBy {
                it.id
            }
        for (times in popularityCounters) {
            // Ties are broken by ascending id. With counts {a: 5, b: 2, c: 5, d: 1}, the tiers are
            // 5, 2 and 1: tier 5 adds a then c, tier 2 adds b, and the loop stops before d. Ids
            // that are missing from the shop or sold out are skipped, so lower tiers can fill the
            // remaining slots.
            val productIds = productPurchasedCount.filter { (_, purchasedTimes) -> purchasedTimes == times }
                .keys
                .sorted()
            for (productId in productIds) {
                shopProducts[productId]?.let { product ->
                    if (!product.isSoldOut) {
                        products.add(product)
                    }
                }
                if (products.size >= 3) {
                    break
                }
            }
            // The inner break only ends the current tier; this one keeps later tiers from adding a
            // fourth product.
            if (products.size >= 3) {
                break
            }
        }
        // Add popular
        if (products.isNotEmpty()) {
            viewModels.add(HeadlineViewModel(appCtx.getString(R.string.cateringProducts_popular), CateringCategory.IconType.Popular))
            // Ranks follow pick order, so the example above numbers a, c, b as 1, 2, 3.
            var popularIndex = 1
            products.forEach { product ->
                viewModels.add(
                    ProductViewModel(
                        product,
                        popularIndex
                    )
                )
                popularIndex++
            }
        }
    }

    private fun buildCategory(
        viewModels: MutableList<BaseViewModel>,
        category: CateringCategory
    ) {
        // Every category gets a headline even if it has no products, and its product rows carry no
        // popular index.
        viewModels.add(HeadlineViewModel(category.name, category.iconType))
        category.products.forEach { product ->
            viewModels.add(ProductViewModel(product))
        }
    }

}
