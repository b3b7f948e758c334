/*
 * Draws a filled rectangle in the given colour with a half-circle notch cut into its right edge,
 * at the top, the vertical middle or the bottom.
 */
package dk.telnerex.ui.agreements

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import dk.telnerex.extensions.dpToPx

class CircleCutoutRightBackgroundDrawable(
        private val circlePlacement: CirclePlacement,
        private val backgroundColor: Int) : Drawable() {

    override fun draw(canvas: Canvas) {
        val rect = bounds
        // The width and height are used as the right and bottom coordinates, so the path starts at
        // the canvas origin.
        val right = rect.width().toFloat()
        val bottom = rect.height().toFloat()

        val y = when (circlePlacement) {
            CirclePlacement.Top -> 0.0f
            CirclePlacement.VerticalCenter -> bottom / 2
            CirclePlacement.Bottom -> bottom
        }

        val path = Path()
        path.fillType = Path.FillType.WINDING
        path.addRect(0.0f, 0.0f, right, bottom, Path.Direction.CW)
        // The circle runs counter-clockwise against the clockwise rectangle. Under WINDING fill
        // their windings cancel where they overlap, so that area stays unpainted and forms the
        // notch. Its radius is 10 dp, centred on the right edge.
        path.addCircle(right, y, 10.dpToPx.toFloat(), Path.Direction.CCW)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor

        canvas.drawPath(path, paint)
    }

    /**
     * Alpha and colour filter requests are ignored, so the paint always uses backgroundColor as
     * given.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    enum class CirclePlacement {
        Top,
        VerticalCenter,
        Bottom
    }
}
