/*
 * Contract for any component that consumes an Android Intent passed to it.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

public interface IntentHandler {

	public void handleIntent(Intent intent);
}
