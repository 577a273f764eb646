/*
 * Lets two models compare by identity and, separately, by full content.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface DiffUtilsModel<T> {
    fun isSameItem(newModel: T): Boolean
    fun isSameContent(newModel: T): Boolean
}
