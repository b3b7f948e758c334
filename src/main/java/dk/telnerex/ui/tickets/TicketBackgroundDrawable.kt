/*
 * Draws a solid ticket-shaped background over the drawable's bounds, with a semicircular notch of
 * 10 dp radius in the middle of the left and right edges.
 */
package dk.telnerex.ui.tickets

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import dk.telnerex.R
import dk.telnerex.extensions.dpToPx
import splitties.init.appCtx

class TicketBackgroundDrawable : Drawable() {
    override fun draw(canvas: Canvas) {
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        val path = Path()
        // Under the winding rule, the clockwise rectangle and the counter-clockwise circles cancel
        // where they overlap, so those areas stay unpainted.
        path.fillType = Path.FillType.WINDING
        path.addRect(0f, 0f, width, height, Path.Direction.CW)
        path.addCircle(0f, height / 2, 10.dpToPx.toFloat(), Path.Direction.CCW)
        path.addCircle(width, height / 2, 10.dpToPx.toFloat(), Path.Direction.CCW)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        paint.color = appCtx.getColor(R.color.darkBackground)

        canvas.drawPath(path, paint)
    }

    /**
     * Alpha and colour filters are ignored; the colour always comes from R.color.darkBackground.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return 0
    }
}
