/*
 * Empty Dagger module for campaign bindings; it declares no providers.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module

@Module
internal class JemaCampaignModule {
}
