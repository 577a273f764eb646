/*
 * Empty Dagger module class, passed to CampaignArtifactFetcherFactory as its module.
 */
package com.fenronor.jedai.jema.internal

import dagger.Module

@Module
class JemaModule3
