/*
 * Result callback that receives either a generated link string or a failure Throwable.
 */
package com.fenronor.jedai.common

interface LinkGeneratorCallback {
    fun onSuccess(link: String)
    fun onFailure(throwable: Throwable)
}
