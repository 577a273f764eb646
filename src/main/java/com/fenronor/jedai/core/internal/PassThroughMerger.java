package com.fenronor.jedai.core.internal;

import java.util.Collection;

import javax.inject.Inject;

/**
 * The implementation of this merger simply passes the new mergeable as is.
 */
public final class PassThroughMerger implements Merger {

    @Inject
    public PassThroughMerger()
    {

    }

	/**
	 * Simply passes the incoming event.
	 *
	 * @param newMergeable the new event
	 * @return the new event
	 */
	@Override
	public final Mergeable mergeOthers(Collection<Mergeable> allMergeables, Mergeable newMergeable)
	{
		return newMergeable;
	}

    @Override
    public final Mergeable mergeAll(Collection<Mergeable> allMergeables, Mergeable newMergeable) {
        return newMergeable;
    }
}
