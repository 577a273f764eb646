/*
 * Capability levels combining step, motion and location access.
 */
package com.fenronor.jedai.common

enum class JedAICapability {
    STEPS,
    FULL_MOTION,
    FULL_LOCATIONS,
    FULL_LOCATIONS_AND_MOTION,
    WHILE_IN_USE_ONLY_LOCATIONS
}
