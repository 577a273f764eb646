package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.fenronor.jedai.debugging.R

/**
 * Row colour by view type, as the adapters here number them: 17 (even) is white, any other type
 * (16, odd) the odd-row colour.
 */
internal fun View.bgColor(viewType: Int): Int =
    ContextCompat.getColor(
        context,
        if (viewType == 17) R.color.white else R.color.microsegment_item_value_odd_bg_color
    )
