/*
 * Constraint layout that clips its drawing to a rounded rectangle, with the radius taken from the
 * cornerRadius attribute.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenronor.jedai.debugging.R

open class RoundedConstrainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var rounder = CornersRounder()
    private val radius: Float

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedView, 0, 0)
        try {
            // The radius is read as whole pixels and defaults to 0, which clips to a plain
            // rectangle.
            radius =
                typedArray.getDimensionPixelSize(R.styleable.RoundedView_cornerRadius, 0).toFloat()
        } finally {
            typedArray.recycle()
        }
        // A background makes the view group draw, so onDraw below runs.
        background = ContextCompat.getDrawable(context, R.color.transparent)
    }

    /**
     * The clip is set before super.onDraw so it bounds what follows. For example, radius 16 on a
     * 200 by 100 view cuts each corner to a 16-pixel arc.
     */
    override fun onDraw(canvas: Canvas) {
        rounder.round(
            radius = radius,
            width = width.toFloat(),
            height = height.toFloat(),
            canvas = canvas
        )

        super.onDraw(canvas)
    }
}
