package com.fenronor.jedai.lambda.api

/**
 * Immutable event record that pairs an identifier with a map of user data.
 */
data class LambdaEvent(val identifier: String, val userObject: Map<String, Any>)
