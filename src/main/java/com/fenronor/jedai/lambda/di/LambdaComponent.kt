/*
 * Dagger component that builds the lambda module's graph from LambdaDaggerModule and a
 * JedAIApiComponent dependency. The dependency must be given to the Builder before build() is
 * called.
 */
package com.fenronor.jedai.lambda.di

import com.fenronor.jedai.core.api.JedAIApiComponent
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.internal.LambdaDaggerModule
import dagger.Component

@Component(dependencies = [
    JedAIApiComponent::class
], modules = [
    LambdaDaggerModule::class
])
interface LambdaComponent {
    fun providesJedAILambda(): IJedAILambda
    @Component.Builder
    interface Builder {
        fun apiComponent(apiComponent: JedAIApiComponent): Builder
        fun build(): LambdaComponent
    }
}
