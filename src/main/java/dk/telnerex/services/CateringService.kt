/*
 * Wraps the catering REST backend. It loads shops with their products and the time slots for a
 * departure, and it creates, patches, places, fetches and cancels orders. Each public call builds
 * a Retrofit CateringApi client against the retail base URL, sends one request, and hands the
 * parsed result to caller callbacks, most of them posted to the main thread. A checkout runs
 * createOrder, which yields the order id, then patchOrder, which attaches customer, time slot,
 * lines and payment data, then placeOrder. getOrders and cancelOrders issue single-order calls,
 * then wait on a semaphore on a background thread and report once.
 */
package dk.telnerex.services

import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.extensions.nullIfEmpty
import dk.telnerex.model.CateringCheckoutContext
import dk.telnerex.model.PaymentCard
import dk.telnerex.model.constants.Constants
import dk.telnerex.model.dto.ServerResponse
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.model.shop.CateringTimeSlot
import dk.telnerex.model.shop.Shop
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.response
import dk.telnerex.services.helpers.retry.RetryWithExponentialDelay
import dk.telnerex.services.parser.CateringOrderParser
import dk.telnerex.services.parser.ShopParser
import dk.telnerex.services.parser.TimeSlotParser
import java.util.concurrent.Semaphore
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

class CateringService : BaseService() {

    /**
     * Parsing runs on the thread that delivers the response, and only the finished list is posted
     * to the main thread. Failure is passed on without any thread switch.
     */
    fun getShopsAndProducts(
        timetableId: String,
        onSuccess: (List<Shop>) -> Unit,
        onFailure: () -> Unit
    ) = NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl)
        .getShopsAndProducts(timetableId)
        .response(
            onSuccess = {
                val shops = ShopParser.parse(it.json)
                ensureOnMainThread {
                    onSuccess(shops)
                }
            },
            onFailure = {
                onFailure()
            }
        )

    fun createOrder(
        checkoutContext: CateringCheckoutContext,
        onSuccess: (String) -> Unit,
        onFailure: (() -> Unit)? = null
    ) {
        // Rejects the checkout before any request when no time slot with an id is chosen, and
        // onFailure then runs synchronously on the caller's thread. The slot itself is sent only
        // later, by patchOrder.
        checkoutContext.selectedTimeSlot?.id ?: run {
            onFailure?.invoke()
            return
        } // Invalid order

        // The order is created with just name and phone. mobileNo joins the code and the number
        // with no separator, so "+45" and "12345678" give "+4512345678".
        NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl).createOrder(
            mapOf(
                "name" to checkoutContext.name,
                "mobileNo" to checkoutContext.phoneNumberCode + checkoutContext.phoneNumber
            )
        ).response(
            onSuccess = {
                val id = it.json.int("iD")?.toString() ?: return@response ensureOnMainThread {
                    onFailure?.invoke()
                }

                ensureOnMainThread {
                    onSuccess.invoke(id)
                }
            },
            onFailure = {
                onFailure?.invoke()
            }
        )
    }

    fun patchOrder(
        checkoutContext: CateringCheckoutContext,
        timeSlotId: Int,
        orderId: String,
        paymentCard: PaymentCard?,
        onSuccess: (String) -> Unit,
        onFailure: ((ServerResponse) -> Unit)? = null
    ) {
        // All order data goes in one body built by buildPatchOrderParameters, including the lines,
        // time slot and payment code.
        val parameters = buildPatchOrderParameters(
            checkoutContext = checkoutContext,
            timeSlotId = timeSlotId,
            paymentCard = paymentCard
        )

        NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl)
            .patchOrder(orderId, parameters)
            .response(
                onSuccess = {
                    onSuccess.invoke(orderId.toString())
                },
                onFailure = {
                    onFailure?.invoke(it)
                }
            )
    }

    fun placeOrder(
        orderId: String,
        onSuccess: (String) -> Unit,
        onFailure: ((ServerResponse) -> Unit)? = null
    ) = NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl)
        .placeOrder(orderId)
        .response(
            onSuccess = {
                ensureOnMainThread {
                    // A missing or empty "value" string counts as failure even though the request
                    // succeeded. The whole response goes to onFailure so the caller can inspect
                    // it.
                    it.json.string("value")?.nullIfEmpty() ?: run {
                        onFailure?.invoke(it)
                        return@ensureOnMainThread
                    }
                    // Only a non-empty value reaches onSuccess, so the caller never receives an
                    // empty string.
                    it.json.string("value")?.nullIfEmpty()?.let(onSuccess)
                }
            },
            onFailure = {
                onFailure?.invoke(it)
            }
        )

    fun getOrder(
        orderId: String,
        onSuccess: (CateringOrder) -> Unit,
        onFailure: (() -> Unit)? = null
    ) = NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl)
        .getOrder(orderId)
        .response(
            onSuccess = {
                val order = CateringOrderParser.parse(it.json)
                ensureOnMainThread {
                    onSuccess.invoke(order)
                }
            },
            onFailure = {
                onFailure?.invoke()
            }
        )

    fun getOrders(
        orderIds: List<String>,
        onSuccess: (List<CateringOrder>) -> Unit,
        onFailure: (() -> Unit)? = null
    ) = ensureOnBackgroundThread {
        // Filled by callbacks that run while this thread waits below. It may hold fewer orders
        // than there are ids when some fetches fail.
        val orders = mutableListOf<CateringOrder>()
        // Starts at 1 - count so the final acquire only succeeds once every request has released
        val semaphore = Semaphore(1 - orderIds.count())
        // With three ids the semaphore starts at -2. Each success or failure releases once, so
        // after all three it reaches 1 and the acquire below returns. With no ids it starts at 1
        // and nothing is requested.
        for (id in orderIds) {
            getOrder(
                id,
                onSuccess = { order ->
                    orders.add(order)
                    semaphore.release()
                },
                onFailure = {
                    semaphore.release()
                }
            )
        }

        // Blocks this background thread until every request has called back. On success, getOrder
        // releases from inside its ensureOnMainThread block, so this wait has to stay off the main
        // thread.
        semaphore.acquire()
        Logger.log("Requested ${orderIds.count()} orders $orderIds, received ${orders.count()}")
        ensureOnMainThread {
            when {
                // Partial results count as success. onFailure is called only when every fetch
                // failed or no ids were given.
                orders.isEmpty() -> onFailure?.invoke()
                else -> onSuccess(orders)
            }
        }
    }

    fun cancelOrders(
        orderIds: List<String>,
        onSuccess: () -> Unit,
        onFailure: ((List<String>) -> Unit)? = null
    ) = ensureOnBackgroundThread {
        // Collects the ids whose cancellation failed, so they can be reported together once all
        // requests finish.
        val failedOrderIds = mutableListOf<String>()
        // Starts at 1 - count so the final acquire only succeeds once every request has released
        val semaphore = Semaphore(1 - orderIds.count())
        for (id in orderIds) {
            cancelOrder(
                id,
                onSuccess = {
                    semaphore.release()
                },
                onFailure = {
                    failedOrderIds.add(id)
                    semaphore.release()
                }
            )
        }
        // Waits for one release per id, with the same negative starting count as getOrders.
        semaphore.acquire()
        Logger.log("Canceled ${orderIds.count()} orders $orderIds, failed ${failedOrderIds.count()}")
        ensureOnMainThread {
            when {
                // Any single failure sends the failed ids to onFailure instead of onSuccess. An
                // empty id list ends in onSuccess without any request.
                failedOrderIds.isNotEmpty() -> onFailure?.invoke(failedOrderIds)
                else -> onSuccess()
            }
        }
    }

    /**
     * onSuccess is posted to the main thread, but onFailure runs on the thread that delivers the
     * response.
     */
    fun cancelOrder(
        orderId: String,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null
    ) = NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl)
        .cancelOrder(orderId)
        .response(
            onSuccess = {
                ensureOnMainThread {
                    onSuccess()
                }
            },
            onFailure = {
                onFailure?.invoke()
            }
        )

    /**
     * Fetches every slot for the departure and keeps only those whose storeId equals shopId. If
     * none match, onSuccess receives an empty list, not a call to onFailure.
     */
    fun getTimeSlots(
        shopId: String,
        timetableId: String,
        onSuccess: (List<CateringTimeSlot>) -> Unit,
        onFailure: (() -> Unit)? = null
    ) = getAllTimeSlots(
        timetableId = timetableId,
        onSuccess = {
            onSuccess.invoke(it.filter {
                it.storeId == shopId
            })
        },
        onFailure = onFailure
    )

    private fun getAllTimeSlots(
        timetableId: String,
        onSuccess: (List<CateringTimeSlot>) -> Unit,
        onFailure: (() -> Unit)? = null
    ) = NetworkManager.createService(CateringApi::class.java, Constants.Api.baseRetailITSUrl)
        .getTimeSlots(timetableId)
        .response(
            onSuccess = {
                val slots = TimeSlotParser.parse(it.json)
                ensureOnMainThread {
                    onSuccess.invoke(slots)
                }
            },
            onFailure = {
                onFailure?.invoke()
            }
        )

    /**
     * Flattens the basket into order lines in basket order. Each item gets its own line, then one
     * line per add-on flagged addOn=true, then a description-only line for its variant if it has
     * one. An item with two add-ons and a variant gives four lines.
     */
    private fun buildOrderLines(checkoutContext: CateringCheckoutContext): List<Map<String, Any?>> {
        val lines: MutableList<Map<String, Any?>> = mutableListOf()

        checkoutContext.basket.onEach {
            lines.add(
                mapOf(
                    "itemNo" to it.itemNo,
                    "description" to it.name,
                    "price" to it.price
                )
            )

            it.addOns.onEach { addOn ->
                lines.add(
                    mapOf(
                        "itemNo" to addOn.itemNo,
                        "description" to addOn.name,
                        "price" to addOn.price,
                        "addOn" to true
                    )
                )
            }

            it.variant?.let { variant ->
                lines.add(
                    mapOf(
                        "description" to variant.name
                    )
                )
            }
        }

        return lines
    }

    /**
     * A null transactionId is sent as an empty string. notificationMethod is PUSH only for the
     * Push type and SMS for every other type. The language is da when LanguageHelper reports
     * Danish, otherwise en.
     */
    private fun buildPatchOrderParameters(
        checkoutContext: CateringCheckoutContext,
        timeSlotId: Int,
        paymentCard: PaymentCard?
    ): Map<String, Any?> = mapOf(
        "name" to checkoutContext.name,
        "mobileNo" to checkoutContext.phoneNumberCode + checkoutContext.phoneNumber,
        "email" to checkoutContext.email,
        "notificationMethod" to when {
            checkoutContext.notificationType == CateringCheckoutContext.NotificationType.Push -> "PUSH"
            else -> "SMS"
        },
        "departureId" to checkoutContext.departure.timetableId,
        "storeNo" to checkoutContext.shop.storeNo,
        "timeSlot" to timeSlotId,
        "lines" to buildOrderLines(checkoutContext),
        "transactionId" to (checkoutContext.transactionId ?: ""),
        "notificationLanguage" to when {
            LanguageHelper.isDanish() -> "da"
            else -> "en"
        },
        "paymentMethodCode" to mapPaymentCardToMethodCode(paymentCard)
    )

    /**
     * Visa and Mastercard share one code. A null card, or any card not listed, falls through to
     * the default code.
     */
    private fun mapPaymentCardToMethodCode(paymentCard: PaymentCard?) = when (paymentCard) {
        PaymentCard.Dankort -> "901"
        PaymentCard.Visa -> "937"
        PaymentCard.Mastercard -> "937"
        else -> "000"
    }

    /**
     * Without JvmSuppressWildcards, the Map<String, Any?> bodies would reach Retrofit as wildcard
     * types, which Retrofit rejects for parameters.
     */
    @JvmSuppressWildcards
    private interface CateringApi {

        @RetryWithExponentialDelay
        @GET("departures({timetableId})/storeProducts")
        fun getShopsAndProducts(
            @Path("timetableId") timetableId: String
        ): Call<ResponseBody>

        @RetryWithExponentialDelay
        @POST("cateringOrders")
        fun createOrder(
            @Body parameters: Map<String, Any?>,
        ): Call<ResponseBody>

        /**
         * If-Match:* lets the PATCH apply to whatever version of the order the server holds, so no
         * entity tag has to be fetched first.
         */
        @RetryWithExponentialDelay
        @Headers(
            "Content-Type:application/json",
            "If-Match:*"
        )
        @PATCH("cateringOrders({orderId})/data")
        fun patchOrder(
            @Path("orderId") orderId: String,
            @Body parameters: Map<String, Any?>
        ): Call<ResponseBody>

        /**
         * The customerOrders paths wrap the id in single quotes, unlike the cateringOrders paths,
         * so here orderId is inserted as a quoted key.
         */
        @RetryWithExponentialDelay
        @GET("customerOrders('{orderId}')/orderData")
        fun getOrder(
            @Path("orderId") orderId: String
        ): Call<ResponseBody>

        @RetryWithExponentialDelay
        @POST("cateringOrders({orderId})/Microsoft.NAV.placeOrder/")
        fun placeOrder(
            @Path("orderId") orderId: String
        ): Call<ResponseBody>

        @RetryWithExponentialDelay
        @POST("customerOrders('{orderId}')/Microsoft.NAV.cancelOrder/")
        fun cancelOrder(
            @Path("orderId") orderId: String
        ): Call<ResponseBody>

        @RetryWithExponentialDelay
        @GET("timeSlots({timetableId})/occupancy")
        fun getTimeSlots(
            @Path("timetableId") timetableId: String
        ): Call<ResponseBody>
    }
}
