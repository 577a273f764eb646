/*
 * Reads the primary office place from JedAI and returns null when there is no instance or the
 * office is null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.core.api.JedAI

internal object GetPrimaryOfficeAction : () -> Poi? {
    override fun invoke(): Poi? = JedAI.getInstance()?.primaryOffice
}

internal fun getPrimaryOfficeOperation(): () -> Poi? = GetPrimaryOfficeAction
