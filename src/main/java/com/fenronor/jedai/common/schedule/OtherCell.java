package com.fenronor.jedai.common.schedule;

import java.util.List;

/**
 * Schedule cell of type OTHER that stands for the minor cells of one slot, each below the
 * minimal share.
 */
public class OtherCell extends Cell {
    private final List<Cell> mCells;

    public OtherCell(String title, int start, int end, int share, List<Cell> cells) {
        super(CellType.OTHER, title, start, end, share);
        mCells = cells;
    }

    public List<Cell> getCells() {
        return mCells;
    }
}
