package com.fenronor.jedai.lambda.models

/**
 * An event handed to a campaign rule's lambda. LambdaEventJsonMapper turns each kind into the
 * object the script receives.
 */
interface LambdaJemaEvent
