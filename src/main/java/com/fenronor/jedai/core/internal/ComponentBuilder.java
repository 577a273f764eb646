package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;

/**
 * Starts the builder of the API component, the way a generated DaggerJedAIApiComponent.builder() would.
 * The generated component is not in the tree; its look-alike is JedAiApiModule.Builder, which needs
 * classes that exist nowhere and so stays out of the build (README). It is looked up by name, so that the
 * component works as soon as it is built; until then, builder() says why there is none.
 */
public final class ComponentBuilder {

    private static final String IMPLEMENTATION = "com.fenronor.jedai.core.internal.JedAiApiModule$Builder";

    private ComponentBuilder() {
    }

    public static JedAIApiComponent.Builder builder() {
        try {
            return (JedAIApiComponent.Builder) Class.forName(IMPLEMENTATION).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JedAIApiComponent's implementation (" + IMPLEMENTATION + ") is not in this build", e);
        }
    }
}
