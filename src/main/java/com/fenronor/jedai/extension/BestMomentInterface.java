/*
 * A callback that receives a string-to-string map through onPnsBestMoment.
 */
package com.fenronor.jedai.extension;

import java.util.Map;

public interface BestMomentInterface {

    public void onPnsBestMoment(Map<String, String> enforcedScenarios);
}
