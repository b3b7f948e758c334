/*
 * Binds a catering order to its list row. bind loads the shop image, switches colors and status
 * visibility on whether the order is active, hides the banner when viewed from history, fills the
 * text fields from the view model, then rebuilds the product strip and click handler. The strip is
 * cleared and refilled through addProductIcon, which uses the strip's child count as its running
 * position. statusText lives in the companion so it can build the status line from a bare order,
 * without a holder.
 */
package dk.telnerex.ui.catering.rows

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import dk.telnerex.R
import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.glide.GlideApp
import dk.telnerex.databinding.CustomRoundImageBinding
import dk.telnerex.databinding.RowCateringOrderBinding
import dk.telnerex.extensions.setOnSingleClickListener
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.ui.catering.orderHistory.CateringOrderHistoryActionsDelegate
import dk.telnerex.ui.shared.BaseViewHolder
import splitties.init.appCtx

class CateringOrderViewHolder(
        private val binding: RowCateringOrderBinding
) : BaseViewHolder(binding.root) {
    /**
     * Slot limit for the product strip, counting the final "+N" text slot.
     */
    private val maxProductIcons: Int = 6

    fun bind(viewModel: CateringOrderViewModel, actionsDelegate: CateringOrderHistoryActionsDelegate) {
        binding.shopImageView.clipToOutline = true
        // Glide shows the placeholder while loading and the fallback when the URL is null.
        GlideApp.with(appCtx)
                .asBitmap()
                .load(viewModel.order.shopImageUrl)
                .placeholder(R.drawable.catering_placeholder)
                .fallback(R.drawable.catering_placeholder)
                .into(binding.shopImageView)

        // Active orders get the theme color and inactive ones white, and only active orders show
        // the status row.
        val isActive = viewModel.order.isActive
        val textColorId = if (isActive) R.color.theme else R.color.whiteTextColor
        binding.departureTimeTextView.setTextColor(appCtx.getColor(textColorId))
        binding.arrivalTimeTextView.setTextColor(appCtx.getColor(textColorId))
        binding.dateTextView.setTextColor(appCtx.getColor(textColorId))

        val colorId = if (isActive) R.color.theme else R.color.whiteTextColor
        binding.ferryImageView.setColorFilter(appCtx.getColor(colorId))

        binding.statusLayout.visibility = if (isActive) View.VISIBLE else View.GONE

        val backgroundColorId = if (isActive) R.color.black30 else R.color.black20
        binding.containerLayout.setBackgroundColor(appCtx.getColor(backgroundColorId))

        // The banner image follows the device language but is hidden for orders opened from
        // history.
        val bannerRes = if (LanguageHelper.isDanish()) R.drawable.label_order_bought_da else R.drawable.label_order_bought_en
        binding.bannerImageView.setImageResource(bannerRes)
        binding.bannerImageView.visibility = if (viewModel.isViewedFromHistory) View.GONE else View.VISIBLE

        binding.dateTextView.text = viewModel.formattedDepartureDate
        binding.departureTimeTextView.text = viewModel.formattedDepartureTime
        binding.departureLocationTextView.text = viewModel.departureHarborName
        binding.arrivalTimeTextView.text = viewModel.formattedArrivalTime
        binding.arrivalLocationTextView.text = viewModel.arrivalHarborName
        binding.statusTextView.text = statusText(viewModel.order)

        setupProducts(viewModel.productImageUrls)

        // Set again on every bind so a reused row reports the order it currently shows.
        itemView.setOnSingleClickListener {
            actionsDelegate.didSelectOrder(viewModel.order)
        }
    }

    /*************************** Private methods **********************************/
    private fun setupProducts(imageUrls: List<String>) {
        // Needed because holders are reused: leftover icons would pile up and would also count
        // toward childCount in addProductIcon.
        binding.productsList.removeAllViews()

        imageUrls.forEach { imageUrl ->
            addProductIcon(imageUrl, imageUrls.size)
        }
    }

    private fun addProductIcon(imageUrl: String, totalCount: Int) {
        // Example with 8 URLs: URLs 1 to 5 become images, URL 6 reaches the last slot and adds
        // "+3" (8 − 5), and URLs 7 and 8 return here. With exactly 6 URLs the sixth slot shows
        // "+1" instead of an image.
        if(binding.productsList.childCount >= maxProductIcons) {
            return
        }

        if (binding.productsList.childCount == maxProductIcons - 1) {
            // The last slot shows how many products are not displayed as images
            val remainingItemsCount = totalCount - (maxProductIcons - 1)

            val countView = TextView(appCtx)
            countView.text = "+" + remainingItemsCount
            countView.setTypeface(countView.typeface, Typeface.BOLD)
            countView.textSize = 18F
            countView.gravity = Gravity.CENTER
            countView.setTextColor(appCtx.getColor(R.color.whiteTextColor))
            // Width is 44dp in pixels, e.g. 132 px at density 3; height -1 is MATCH_PARENT.
            val layoutParams = LinearLayout.LayoutParams((44 * appCtx.resources.displayMetrics.density).toInt(), -1)

            binding.productsList.addView(countView, layoutParams)
        } else {
            // Inflating with attachToParent set to true adds the view to the strip at once, which
            // advances childCount for the next call.
            val countBinding = CustomRoundImageBinding.inflate(LayoutInflater.from(appCtx), binding.productsList, true)
            countBinding.root.clipToOutline = true
            GlideApp.with(appCtx)
                    .asBitmap()
                    .load(imageUrl)
                    .placeholder(R.drawable.catering_placeholder_circle)
                    .fallback(R.drawable.catering_placeholder_circle)
                    .into(countBinding.root)
        }
    }

    override fun onViewRecycled() {
    }

    companion object {
        /**
         * Maps the status to a localized string. Received, Processing and Printed show the order's
         * start and end times as HH:mm, Done shows the shop location, and Cancelled gives an empty
         * string.
         */
        fun statusText(order: CateringOrder): Spanned {
            val text = when (order.status) {
                CateringOrder.OrderStatus.Received -> {
                    appCtx.getString(R.string.cateringOrderCell_status_receieved,
                            order.startDateTime.toFormat("HH:mm"),
                            order.endDateTime.toFormat("HH:mm"))
                }

                CateringOrder.OrderStatus.Processing, CateringOrder.OrderStatus.Printed -> {
                    appCtx.getString(R.string.cateringOrderCell_status_processing,
                            order.startDateTime.toFormat("HH:mm"),
                            order.endDateTime.toFormat("HH:mm"))
                }

                CateringOrder.OrderStatus.Done -> {
                    appCtx.getString(R.string.cateringOrderCell_status_done, order.shopLocation)
                }

                CateringOrder.OrderStatus.Cancelled -> {
                    ""
                }
            }

            // The resource strings are parsed as HTML so their markup becomes styled spans; an
            // empty string yields an empty Spanned.
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        }
    }
}
