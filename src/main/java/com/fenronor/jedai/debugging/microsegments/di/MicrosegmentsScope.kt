/*
 * Scope that keeps a binding once per microsegments component.
 */
package com.fenronor.jedai.debugging.microsegments.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MicrosegmentsScope
