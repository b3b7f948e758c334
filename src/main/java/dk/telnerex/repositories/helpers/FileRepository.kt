/*
 * Gives subclasses text read and write access to one named file, by default in the app's files
 * directory. Constructing an instance seeds that file once: if it is missing, the bundled asset of
 * the same name is copied in, or an empty file is created. reloadStorageFile overwrites the file
 * from the asset on request, and both paths stream bytes through copyFile.
 */
package dk.telnerex.repositories.helpers

import android.util.Log
import dk.telnerex.core.log.Logger
import splitties.init.appCtx
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintStream
import java.util.Scanner

abstract class FileRepository protected constructor(protected val fileName: String,
                                                    private val fileDirectory: File = appCtx.filesDir) {

    /**
     * This must stay above the init block, because the preload in init reaches copyFile, which
     * reads this value.
     */
    private val bufferSize = 1024

    init {
        preloadStorageFileIfNecessary()
    }

    protected fun readFile(path: String): String {
        return readFile(File(fileDirectory, path))
    }

    protected fun readFile(file: File): String {
        if (!file.exists()) {
            file.createNewFile()
        }
        // The \A delimiter matches only at the start of input, so the whole file comes back as one
        // token, or an empty string for an empty file.
        return Scanner(file, "UTF-8").use { it.useDelimiter("\\A").run { if (hasNext()) next() else "" } }
    }

    protected fun writeFile(path: String, data: String) {
        return writeFile(File(fileDirectory, path), data)
    }

    @Synchronized
    protected fun writeFile(file: File, data: String) {
        try {
            if (!file.exists()) file.createNewFile()

            val out = PrintStream(file)
            // println appends a line separator after the data.
            out.println(data)
            out.close()
        } catch (e: IOException) {
            Logger.logError(e)
        }
    }

    /**
     * If the storage file does not exist yet, copies the bundled asset file into the
     * file directory, or creates an empty file when no such asset exists.
     */
    private fun preloadStorageFileIfNecessary() {
        fileDirectory.mkdir()

        val file = File(fileDirectory, fileName)
        if (!file.exists()) {
            try {
                Log.i("FileRepository", "Will preload (copy or generate asset file): $fileName")

                // The asset may be missing; an empty temp file is copied instead
                val containsAssetFile = appCtx.assets.list("")?.contains(fileName) ?: false

                val inputStream: InputStream = if (containsAssetFile) {
                    appCtx.assets.open(fileName)
                } else {
                    // Deleting the file right after opening leaves no temp file behind, while the
                    // already open stream is still read.
                    File.createTempFile("temp", "json").let { tmp -> tmp.inputStream().also { tmp.delete() } }
                }

                val outputStream = FileOutputStream(file)

                copyFile(inputStream, outputStream)

                inputStream.close()
                outputStream.flush()
                outputStream.close()
            } catch (e: IOException) {
                Log.e("FileRepository", "Failed to copy asset file: $fileName", e)
                Logger.logError(e)
            }
        }
    }

    /**
     * Overwrites the storage file with the bundled asset file.
     */
    fun reloadStorageFile() {
        val file = File(fileDirectory, fileName)

        try {
            // The asset is opened before the output stream, so a missing asset fails here and
            // leaves the storage file intact. A list already cached by BaseCollectionRepository is
            // not cleared.
            val inputStream = appCtx.assets.open(fileName)
            val outputStream = FileOutputStream(file)

            copyFile(inputStream, outputStream)

            inputStream.close()
            outputStream.flush()
            outputStream.close()

            Log.i("FileRepository", "Reloaded asset file: $fileName")
        } catch (e: IOException) {
            Log.e("FileRepository", "Failed to copy asset file: $fileName", e)
            Logger.logError(e)
        }
    }

    private fun copyFile(input: InputStream, out: OutputStream) {
        val buffer = ByteArray(bufferSize)
        var read: Int
        // Only the bytes read on each pass are written, so a 2500-byte asset is copied as 1024,
        // 1024 and 452 bytes.
        while (input.read(buffer).also { read = it } != -1) {
            out.write(buffer, 0, read)
        }
    }
}
