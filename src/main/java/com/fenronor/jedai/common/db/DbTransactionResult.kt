/*
 * Carries a success flag and a nullable value, and is the return type of transactionWithResult
 * blocks.
 */
package com.fenronor.jedai.common.db

data class DbTransactionResult<T>(
    val successful: Boolean,
    val result : T?
)
