/*
 * Reads an InputStream to its end in 1024-byte chunks and returns all the bytes, without closing
 * the stream.
 */
package dk.telnerex.extensions

import java.io.ByteArrayOutputStream
import java.io.InputStream

fun InputStream.getBytes(): ByteArray {
    val byteBuffer = ByteArrayOutputStream()
    val bufferSize = 1024
    val buffer = ByteArray(bufferSize)

    var len = this.read(buffer)
    while (len != -1) {
        byteBuffer.write(buffer, 0, len)
        len = this.read(buffer)
    }

    return byteBuffer.toByteArray()
}
