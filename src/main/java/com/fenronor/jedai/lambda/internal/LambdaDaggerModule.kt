/*
 * Declares an empty Dagger module for the lambda package that provides no bindings.
 */
package com.fenronor.jedai.lambda.internal

import dagger.Module

@Module
class LambdaDaggerModule
