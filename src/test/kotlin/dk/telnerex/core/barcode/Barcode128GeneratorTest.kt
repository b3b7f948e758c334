package dk.telnerex.core.barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.common.BitArray
import com.google.zxing.oned.Code128Reader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Reads the bars of the generated bitmap back (one pixel row, decoded symbol by symbol) and checks
 * the text, the code set, and the modulo-103 check character worked out here by hand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Barcode128GeneratorTest {

    @Test
    fun reservationNumberIsEncodedInCodeSetCWithItsCheckCharacter() {
        // As the ticket details draw it: the reservation number with two leading zeros
        val content = "00123456"
        val bitmap = Barcode128Generator(content).getBitmap(600, 120)

        assertTrue(bitmap.width >= 600)
        assertEquals(120, bitmap.height)

        val result = Code128Reader().decodeRow(60, rowOf(bitmap, 60), null)
        assertEquals(content, result.text)

        // Start C (105), the digit pairs 00 12 34 56, the check character, stop (106)
        val codes = result.rawBytes.map { it.toInt() and 0xff }
        val pairs = listOf(0, 12, 34, 56)
        // 105 + 1*0 + 2*12 + 3*34 + 4*56 = 455; 455 mod 103 = 43
        val check = (105 + pairs.mapIndexed { i, v -> (i + 1) * v }.sum()) % 103
        assertEquals(43, check)
        assertEquals(listOf(105) + pairs + listOf(check, 106), codes)
    }

    @Test
    fun agreementNumberWithLettersIsEncodedInCodeSetB() {
        val content = "AB-12"
        val bitmap = Barcode128Generator(content).getBitmap(400, 80)

        val result = Code128Reader().decodeRow(40, rowOf(bitmap, 40), null)
        assertEquals(content, result.text)

        // Code set B: each character is its ASCII value less 32
        val values = content.map { it.code - 32 }
        val check = (104 + values.mapIndexed { i, v -> (i + 1) * v }.sum()) % 103
        assertEquals(listOf(104) + values + listOf(check, 106), result.rawBytes.map { it.toInt() and 0xff })
    }

    @Test
    fun quietZoneOfTenModulesOnBothSides() {
        // The code's own width: start, 3 data symbols (6 digits in code set C), check = 5 x 11
        // modules, stop 13 modules, and 10 quiet modules on each side
        val bitmap = Barcode128Generator("123456").getBitmap(0, 10)
        assertEquals(5 * 11 + 13 + 20, bitmap.width)
        val row = IntArray(bitmap.width).also { bitmap.getPixels(it, 0, bitmap.width, 0, 5, bitmap.width, 1) }
        assertTrue(row.take(10).all { it == Color.WHITE })
        assertTrue(row.takeLast(10).all { it == Color.WHITE })
        assertEquals(Color.BLACK, row[10])
        assertEquals(Color.BLACK, row[row.size - 11])
    }

    private fun rowOf(bitmap: Bitmap, y: Int): BitArray {
        val pixels = IntArray(bitmap.width)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, y, bitmap.width, 1)
        val row = BitArray(bitmap.width)
        pixels.forEachIndexed { x, color -> if (color == Color.BLACK) row.set(x) }
        return row
    }
}
