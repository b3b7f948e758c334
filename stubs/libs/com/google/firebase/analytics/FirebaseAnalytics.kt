/*
 * Stand-in for the unserved library Firebase Analytics (com.google.firebase:firebase-analytics).
 * Written from the app's calls only: it records events, the user id and user properties in
 * memory (and logs them to logcat) instead of sending them anywhere.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor(private val appContext: Context) {

    /** Stand-in only: what was logged, oldest first. The bundles are copies. */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Stand-in only: the user properties set so far (a null value clears one). */
    val userProperties: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** Stand-in only: the last user id set. */
    @Volatile var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params?.let { Bundle(it) })
        Log.d(TAG, "event $name ${params ?: ""}")
    }

    fun setUserId(id: String?) {
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    object Event {
        const val ADD_PAYMENT_INFO = "add_payment_info"
        const val ADD_TO_CART = "add_to_cart"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val CHECKOUT_PROGRESS = "checkout_progress"
        const val PURCHASE = "purchase"
        const val REMOVE_FROM_CART = "remove_from_cart"
    }

    object Param {
        const val AFFILIATION = "affiliation"
        const val CHECKOUT_STEP = "checkout_step"
        const val CURRENCY = "currency"
        const val END_DATE = "end_date"
        const val ITEMS = "items"
        const val ITEM_BRAND = "item_brand"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_CATEGORY2 = "item_category2"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val ITEM_VARIANT = "item_variant"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val START_DATE = "start_date"
        const val TRANSACTION_ID = "transaction_id"
        const val VALUE = "value"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        @Volatile private var instance: FirebaseAnalytics? = null

        /** One instance per application; a new application (a new test) gets a fresh record. */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = synchronized(this) {
            val app = context.applicationContext ?: context
            instance?.takeIf { it.appContext === app } ?: FirebaseAnalytics(app).also { instance = it }
        }
    }
}
