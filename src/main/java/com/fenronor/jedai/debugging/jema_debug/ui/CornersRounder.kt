package com.fenronor.jedai.debugging.jema_debug.ui

import android.graphics.Canvas
import android.graphics.Path

class CornersRounder {

    /**
     * One Path is kept for all draws; round resets it before adding the new rectangle.
     */
    private val path = Path()

    // Clips the canvas to a rounded rectangle covering the given size.
    fun round(radius: Float, width: Float, height: Float, canvas: Canvas) {
        // Without the reset, rectangles from earlier draws would stay in the path and widen the
        // clip.
        path.reset()
        path.addRoundRect(
            0f,
            0f,
            width,
            height,
            radius,
            radius,
            Path.Direction.CW
        )
        canvas.clipPath(path)
    }

}
