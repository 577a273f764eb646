package com.fenronor.jedai.core.internal;

import java.util.Collection;

public interface Merger
{
	/**
	 * Merges the passed mergeables, leaving out the new one.
	 * @param previous - the mergeables to merge
	 * @param newMergeable - the mergeable to leave out
	 * @return - the merged mergeable
	 */
	Mergeable mergeOthers(Collection<Mergeable> previous, Mergeable newMergeable);

	/**
	 * Merges the passed mergeables together with the new one.
	 * @param previous - the mergeables to merge
	 * @param newMergeable - the new mergeable
	 * @return - the merged mergeable
	 */
	Mergeable mergeAll(Collection<Mergeable> previous, Mergeable newMergeable);
}
