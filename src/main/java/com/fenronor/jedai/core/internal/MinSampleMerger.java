/*
 * Merges TimedSpeed samples by taking the smallest time and the smallest speed separately, so the
 * result can combine values from different samples. mergeAll includes the new sample and
 * mergeOthers skips it; every element must be a TimedSpeed or the cast fails.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collection;

import javax.inject.Inject;

public final class MinSampleMerger implements Merger
{

    @Inject
    public MinSampleMerger()
    {

    }

	@Override
	public final Mergeable mergeAll(Collection<Mergeable> allMergeables, Mergeable newMergeable)
	{
		// With the maximum values as the start, an empty collection gives Long.MAX_VALUE and
		// Float.MAX_VALUE unless the new sample lowers them. For example, samples (speed 4, time
		// 10) and (speed 2, time 20) give speed 2 with time 10.
		long minTime = Long.MAX_VALUE;
		float minSpeed = Float.MAX_VALUE;
		for (Mergeable mergeable : allMergeables) {
			TimedSpeed timedSpeed = (TimedSpeed) mergeable;
			long time = timedSpeed.getTime();
			float speed = timedSpeed.getSpeed();
			if (minTime > time) {
				minTime = time;
			}
			if (minSpeed > speed) {
				minSpeed = speed;
			}
		}

		TimedSpeed newSample = (TimedSpeed) newMergeable;
		long newTime = newSample.getTime();
		float newSpeed = newSample.getSpeed();
		if (minTime > newTime) {
			minTime = newTime;
		}
		if (minSpeed > newSpeed) {
			minSpeed = newSpeed;
		}
		return new TimedSpeed(minSpeed, minTime);
	}

	@Override
	public final Mergeable mergeOthers(Collection<Mergeable> allMergeables, Mergeable newMergeable)
	{
		long minTime = Long.MAX_VALUE;
		float minSpeed = Float.MAX_VALUE;
		for (Mergeable merge : allMergeables) {
			// This is a reference comparison, so only that same object is skipped and an equal
			// copy still counts.
			if (merge != newMergeable) {
				TimedSpeed timedSpeed = (TimedSpeed) merge;
				long time = timedSpeed.getTime();
				float speed = timedSpeed.getSpeed();
				if (minTime > time) {
					minTime = time;
				}
				if (minSpeed > speed) {
					minSpeed = speed;
				}
			}
		}
		return new TimedSpeed(minSpeed, minTime);
	}
}
