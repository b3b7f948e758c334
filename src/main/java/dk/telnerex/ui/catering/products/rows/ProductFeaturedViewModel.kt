/*
 * Holds the image URL that a featured product row displays.
 */
package dk.telnerex.ui.catering.products.rows

import dk.telnerex.ui.shared.BaseViewModel

class ProductFeaturedViewModel(
  val imageUrl: String
) : BaseViewModel()
