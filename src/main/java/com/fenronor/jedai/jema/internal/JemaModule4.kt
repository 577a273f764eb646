package com.fenronor.jedai.jema.internal

import dagger.Module

/**
 * Declares no bindings; it is the module type handed to AssetStoreFactory.
 */
@Module
class JemaModule4
