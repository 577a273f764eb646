/*
 * Base for schedule entries: a cell kind, a title, integer start and end times and a share, all
 * but the kind changeable through setters. Subclasses pass their fixed kind to the constructor and
 * extend equals and hashCode by calling these versions first.
 */
package com.fenronor.jedai.common.schedule;

import java.util.Objects;

public abstract class Cell {
    private CellType mCellType;
    private String mTitle;
    private int mStartTime;
    private int mEndTime;
    private int mShare;

    public Cell(CellType cellType, String title, int start, int end, int share) {
        mCellType = cellType;
        mTitle = title;
        mStartTime = start;
        mEndTime = end;
        mShare = share;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public int getShare() {
        return mShare;
    }

    public CellType getCellType() {
        return mCellType;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setStartTime(int startTime) {
        this.mStartTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.mEndTime = endTime;
    }

    public void setShare(int share) {
        this.mShare = share;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class matching keeps an ActivityCell and a PlaceCell apart even when all their
        // base fields match.
        if (o == null || getClass() != o.getClass()) return false;

        Cell cell = (Cell) o;

        if (!Objects.equals(mCellType, cell.getCellType())) return false;
        if (mTitle != null ? !mTitle.equals(cell.getTitle()) : cell.mTitle != null) return false;
        if (mStartTime != cell.getStartTime()) return false;
        if (mEndTime != cell.getEndTime()) return false;
        return cell.getShare() == mShare;
    }

    @Override
    public int hashCode() {
        // 527 is 17*31, the usual seed; since the title, times and share have setters, changing a
        // cell while it sits in a hash-based set or map changes its hash.
        int result = 527 + mCellType.hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * (31 * (31 * result + mStartTime) + mEndTime) + mShare;
        return result;
    }
}
