package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/**
 * Animation callback that runs onEnd each time the animation ends.
 */
internal fun animationCallback(onEnd: () -> Unit): Animatable2Compat.AnimationCallback =
    object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            onEnd()
        }
    }
