package com.fenronor.jedai.fenronor_api.executor

import org.koin.core.qualifier.TypeQualifier

// Turns the operation's class name into a readable name, e.g. "Outer$method$1" -> "Outer::method"
internal fun extractOperationName(scopeName: TypeQualifier) : String {
    val start = scopeName.value.lastIndexOf(".") + 1
    // Requires a '$' after the last '.'; otherwise end < start and substring throws.
    val end = scopeName.value.lastIndexOf("$")
    return scopeName.value.substring(start, end).replace("$", "::")
}
