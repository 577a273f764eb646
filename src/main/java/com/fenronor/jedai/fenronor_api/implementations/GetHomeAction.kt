/*
 * Reads the home place from JedAI and returns null when there is no instance or the home is null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.core.api.JedAI

internal object GetHomeAction : () -> Poi? {
    override fun invoke(): Poi? = JedAI.getInstance()?.home
}

internal fun getHomeOperation(): () -> Poi? = GetHomeAction
