/*
 * Declares an empty Dagger module that EndpointStoreFactory takes as a constructor argument.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module

@Module
class DataSourceModule
