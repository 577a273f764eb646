package com.fenronor.jedai.common.schedule;

/**
 * Builds the user's weekly {@link Schedule}: for the days from..to, one cell per slot of
 * slotMinutes whose share of the stored entries reaches minShare (shares counted in steps of
 * shareStep); merge joins adjacent cells of the same place or activity.
 */
public interface JedAISchedule {

    Schedule getSchedule(int from, int to, int minShare, int shareStep, int slotMinutes, boolean merge);
}
