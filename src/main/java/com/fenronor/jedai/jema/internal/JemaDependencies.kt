package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.lambda.IJedAILambda
import javax.inject.Inject

/**
 * Groups the campaign store, lambda module and asset loader so they are injected as one object.
 */
internal class JemaDependencies @Inject constructor(
    /**
     * Interface for managing persistence of campaigns
     */
    val campaignStore: CampaignStorage,
    /**
     * Access to the JedAI lambda module
     */
    val jedaiLambda: IJedAILambda,
    /**
     * Access to stored assets
     */
    val assetStore: AssetLoader

)
