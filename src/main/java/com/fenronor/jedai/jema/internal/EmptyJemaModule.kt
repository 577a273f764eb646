/*
 * A Dagger module with no provider methods, so it contributes no bindings.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module

@Module
class EmptyJemaModule
