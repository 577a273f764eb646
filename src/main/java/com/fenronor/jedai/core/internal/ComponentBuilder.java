package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;

/**
 * Starts the builder of the API component: the tree's implementation of JedAIApiComponent
 * (JedAiApiModule.JedAIApiComponentImpl), the way a generated DaggerJedAIApiComponent.builder()
 * would.
 */
public final class ComponentBuilder {

    private ComponentBuilder() {
    }

    public static JedAIApiComponent.Builder builder() {
        return new JedAiApiModule.Builder();
    }
}
