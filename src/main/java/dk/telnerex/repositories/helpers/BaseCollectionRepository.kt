/*
 * Persists a list of T as JSON in the app's files directory and keeps the last loaded or saved
 * list in memory. get reads and parses the file only while nothing is cached, then serves copies
 * of the cache; save replaces the cache at once and hands the JSON write to
 * ensureOnBackgroundThread. Both methods and the write block lock the repository instance.
 */
package dk.telnerex.repositories.helpers

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.fromJsonToList
import dk.telnerex.extensions.toJson
import dk.telnerex.model.extraPurchase.BaseExtraPurchase
import dk.telnerex.model.extraPurchase.CarriersExtraPurchase
import dk.telnerex.model.extraPurchase.FoodExtraPurchase
import dk.telnerex.model.extraPurchase.LuggageExtraPurchase
import dk.telnerex.model.extraPurchase.SeatsExtraPurchase
import dk.telnerex.model.extraPurchase.TrailerExtraPurchase
import splitties.init.appCtx
import java.io.File

abstract class BaseCollectionRepository<T> constructor(
    fileName: String,
    private val type: Class<T>)
    : FileRepository(fileName) {

    private var data: List<T>? = null

    /**
     * Extra purchases are written with a nameForSerializer field holding the subtype's full class
     * name, so a BaseExtraPurchase reads back as the matching subclass.
     */
    private val moshi = Moshi.Builder()
        .add(PolymorphicJsonAdapterFactory.of(BaseExtraPurchase::class.java, "nameForSerializer")
            .withSubtype(SeatsExtraPurchase::class.java, SeatsExtraPurchase::class.java.name)
            .withSubtype(LuggageExtraPurchase::class.java, LuggageExtraPurchase::class.java.name)
            .withSubtype(CarriersExtraPurchase::class.java, CarriersExtraPurchase::class.java.name)
            .withSubtype(TrailerExtraPurchase::class.java, TrailerExtraPurchase::class.java.name)
            .withSubtype(FoodExtraPurchase::class.java, FoodExtraPurchase::class.java.name))
        .add(KotlinJsonAdapterFactory())
        .build()

    @Synchronized
    protected fun save(data: List<T>?) {
        this.data = data
        ensureOnBackgroundThread {
            synchronized(this) {
                try {
                    val jsonData = moshi.toJson(data, type)
                    writeFile(File(appCtx.filesDir, fileName), jsonData)
                } catch (e: Exception) {
                    Logger.logError(e)
                    // The error is logged and then rethrown to whatever runs the write block.
                    throw e
                }
            }
        }
    }

    @Synchronized
    protected fun get(): List<T> {
        if (data == null) {

            try {
                val file = File(appCtx.filesDir, fileName)

                if (!file.exists() || file.length() == 0.toLong()) {
                    return listOf()
                }

                val jsonData = file.readText()
                // Content of two characters or fewer, such as an empty JSON array, leaves data
                // null, so the file is read again on the next call.
                if (jsonData.length > 2) {
                    data = moshi.fromJsonToList(jsonData, type)
                }

                // toList hands out a new list, but its elements are the same objects held in the
                // cache.
                return data?.toList() ?: listOf()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.logError(e)
                return listOf()
            }
        }

        return data?.toList() ?: listOf()
    }
}
