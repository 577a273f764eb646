/*
 * Holds an ordered list of cells, kept as the very list passed in rather than a copy, compares by
 * that list's equality, and serializes through ScheduleJsonConverter.
 */
package com.fenronor.jedai.common.schedule;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Schedule {
    private List<Cell> mCells;

    public Schedule(List<Cell> cells) {
        this.mCells = cells;
    }

    public List<Cell> getCells() {
        return mCells;
    }

    public void setCells(List<Cell> cells) {
        this.mCells = cells;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Schedule schedule = (Schedule) o;

        // Two schedules are equal only when both lists are null or both hold equal cells in the
        // same order.
        return mCells != null ? mCells.equals(schedule.getCells()) : schedule.getCells() == null;
    }

    @Override
    public int hashCode() {
        return mCells != null ? mCells.hashCode() : 0;
    }

    public JSONArray toJson() throws JSONException {
        return ScheduleJsonConverter.toJson(this);
    }
}
