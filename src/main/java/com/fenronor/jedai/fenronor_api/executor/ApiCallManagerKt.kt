package com.fenronor.jedai.fenronor_api.executor

import org.koin.core.qualifier.TypeQualifier

// Turns the operation's class name into a readable name, e.g. "Outer$method$1" -> "Outer::method"
internal fun extractOperationName(scopeName: TypeQualifier) : String {
    val start = scopeName.value.lastIndexOf(".") + 1
    // A named operation class with no '$' after the last '.' keeps its whole simple name.
    val end = scopeName.value.lastIndexOf("$").takeIf { it >= start } ?: scopeName.value.length
    return scopeName.value.substring(start, end).replace("$", "::")
}
