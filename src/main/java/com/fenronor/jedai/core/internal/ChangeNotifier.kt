/*
 * Fans a change manifest out to receivers: the exposed listener first publishes each manifest
 * through the injected dependencies, then queues one onChange call per registered receiver on that
 * receiver's own handler, so delivery happens later on each receiver's thread.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChangeNotifier @Inject constructor(
    dependencies: Dependencies
) : ComponentBase<ChangeListener>(dependencies) {

    /**
     * The receiver set is walked when each manifest arrives, so a receiver registered after that
     * moment misses that manifest.
     */
    override val listener: ChangeListener = ChangeListener { manifest ->
        dispatchChange(dependencies, receivers, manifest)
    }

    private companion object {

        // Publishes the change, then delivers it to every registered receiver on its own handler.
        private fun dispatchChange(
            dependencies: Dependencies,
            receivers: Set<ReceiverEntry<ChangeListener>>,
            manifest: ChangeState.Manifest
        ) {
            dependencies.publish(manifest)
            for (receiver in receivers) {
                receiver.handler.post {
                    notifyOne(
                        receiver = receiver,
                        manifest = manifest
                    )
                }
            }
        }

        private fun notifyOne(
            receiver: ReceiverEntry<ChangeListener>,
            manifest: ChangeState.Manifest
        ) {
            receiver.listener.onChange(manifest)
        }
    }
}
