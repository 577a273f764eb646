package com.fenronor.jedai.common.schedule;

/**
 * Kind of a schedule {@link Cell}: a place, an activity, or other (several minor cells joined).
 */
public enum CellType {
    PLACE,
    ACTIVITY,
    OTHER
}
