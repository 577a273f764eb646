/*
 * Mergeable placeholder whose differsFrom always returns false, so it never reports a change.
 */
package com.fenronor.jedai.core.internal;

public final class NullItem implements Mergeable
{

    @Override
    public final boolean differsFrom(Mergeable old)
    {
        return false;
    }
}
