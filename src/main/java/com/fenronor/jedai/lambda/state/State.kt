/*
 * Key-value storage contract where each operation names its storage; values are strings, and a
 * written value may be null.
 */
package com.fenronor.jedai.lambda.state

interface State {
    fun write(key: String, value: String?, storage: String)
    fun read(key: String, storage: String): String?
    fun readAll(storage: String): String
    fun remove(key: String, storage: String)
    fun clean(storage: String)
}
