/*
 * A schedule cell of kind ACTIVITY that carries an integer activity type on top of the shared cell
 * fields, with equality, hashing and text form extended to include that type.
 */
package com.fenronor.jedai.common.schedule;

public class ActivityCell extends Cell {
    private int mActivityType;

    public ActivityCell(String title, int start, int end, int share, int type) {
        super(CellType.ACTIVITY, title, start, end, share);
        mActivityType = type;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int type) {
        mActivityType = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Requires the exact same class and equal base fields before comparing the type, matching
        // hashCode, which folds the type into the base hash: base hash 10 and type 3 give 313.
        if (!super.equals(o)) return false;

        ActivityCell that = (ActivityCell) o;

        return mActivityType == that.getActivityType();
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + mActivityType;
    }

    @Override
    public String toString() {
        return "ActivityCell{" +
                "mActivityType=" + mActivityType +
                ", mTitle=" + getTitle() +
                ", mStartDate=" + getStartTime() +
                ", mEndDate=" + getEndTime() +
                ", mShare=" + getShare() +
                '}';
    }
}
