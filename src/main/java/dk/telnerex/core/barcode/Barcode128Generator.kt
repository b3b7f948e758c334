package dk.telnerex.core.barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.Code128Writer

/**
 * Draws the given text as a Code 128 barcode (start code, data, modulo-103 check character and
 * stop code), black bars on white. Digit runs are packed two to a symbol (code set C), so a
 * numeric reservation number gives a short, wide-barred code.
 */
class Barcode128Generator(private val content: String) {

    /**
     * Returns a bitmap of at least the given size: the bars are widened by the largest whole factor
     * that fits the width and centred; a width smaller than the code itself gives the code's own
     * width, and a height of 0 one pixel row.
     */
    fun getBitmap(width: Int, height: Int): Bitmap {
        // Quiet zone of 10 modules on each side, as the symbology asks for (the margin is the sum of
        // both sides)
        val hints = mapOf(EncodeHintType.MARGIN to 20)
        val matrix = Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height, hints)

        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            val offset = y * matrix.width
            for (x in 0 until matrix.width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        return bitmap
    }
}
