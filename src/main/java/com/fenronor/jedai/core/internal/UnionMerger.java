/*
 * Merges StringSetMergeable items into one whose values form the set union, with duplicates
 * collapsed by the HashSet. mergeAll also adds the new item's values, while mergeOthers leaves out
 * any element that is the same object as the new one.
 */
package com.fenronor.jedai.core.internal;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Merger that combines the string sets of StringSetMergeable instances into their union
 */
public final class UnionMerger implements Merger {

    @Inject
    public UnionMerger()
    {

    }

	@Override
	public final Mergeable mergeAll(Collection<Mergeable> allMergeables, Mergeable newMergeable)
	{
		// For example, {a, b} and {b} with a new item {c} give {a, b, c} from mergeAll and {a, b}
		// from mergeOthers.
		Set<String> union = new HashSet<>();
		for (Mergeable mergeable : allMergeables) {
			union.addAll(((StringSetMergeable) mergeable).getValues());
		}
		union.addAll(((StringSetMergeable) newMergeable).getValues());
		return new StringSetMergeable(union);
	}

	@Override
	public final Mergeable mergeOthers(Collection<Mergeable> allMergeables, Mergeable newMergeable)
	{
		Set<String> union = new HashSet<>();
		for (Mergeable mergeable : allMergeables) {
			if (mergeable != newMergeable) {
				union.addAll(((StringSetMergeable) mergeable).getValues());
			}
		}
		return new StringSetMergeable(union);
	}
}
