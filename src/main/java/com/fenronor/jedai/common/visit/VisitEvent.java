/*
 * Event that adds a visit id and a place model to the time, point and accuracy kept by the parent
 * event; both values are set only in the constructor and are only read afterwards.
 */
package com.fenronor.jedai.common.visit;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

public class VisitEvent extends JedAIEvent {

    private Poi mPoiModel;
    private long mVisitId;

    public VisitEvent(long visitId, long time, Point point, Poi poiModel, long accuracy) {
        super(time, point, accuracy);
        this.mPoiModel = poiModel;
        this.mVisitId = visitId;
    }

    public long getVisitId() {
        return this.mVisitId;
    }

    public Poi getPoi() {
        return this.mPoiModel;
    }

}
