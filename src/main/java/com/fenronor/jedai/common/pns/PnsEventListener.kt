/*
 * Callback that receives a PnsEvent; implementers can branch on its sealed subtypes.
 */
package com.fenronor.jedai.common.pns

interface PnsEventListener {
  fun onPnsEvent(event: PnsEvent)
}
