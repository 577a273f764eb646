package com.fenronor.jedai.core.internal;

import android.os.Handler;

/**
 * Registration paired with specific consumer of type T.
 *
 * @param <T> type of the consumer
 */
public final class ListenerRegistration<T> implements Comparable
{
	/**
	 * Handler used to run consumer
	 */
	public Handler handler;

	/**
	 * The consumer
	 */
	public T listener;

	/**
	 * The priority of the listener
	 */
	private PriorityOrder priority;

	/**
	 * Constructor with the handler, the listener and its priority.
	 */
	public ListenerRegistration(Handler handler, T listener,
			PriorityOrder priority)
	{
		this.handler = handler;
		this.listener = listener;
		this.priority = priority;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o) {
			return true;
		} else if (o == null || getClass() != o.getClass()) {
			return false;
		} else {
			ListenerRegistration that = (ListenerRegistration) o;
			boolean handlerEquals =
					(this.handler != null) ? this.handler.equals(that.handler) : that.handler == null;
			if (!handlerEquals) return false;
			boolean hc = (this.listener != null) ? this.listener.equals(that.listener) : that.listener == null;
			if (!hc) return false;
			return true;
		}
	}

	@Override
	public final int hashCode()
	{
		int result = this.handler != null ? this.handler.hashCode() : 0;
		result = 31 * result + (this.listener != null ? this.listener.hashCode() : 0);
		return result;
	}

	/**
	 * Orders by priority. With the same priority, 0 is returned if the registrations are equal, else
	 * they are ordered by hash code, and -1 is left only for unequal ones whose hash codes collide.
	 */
	@Override public final int compareTo(Object o)
	{
		if (!(o instanceof ListenerRegistration)) return 0;
		ListenerRegistration other = (ListenerRegistration) o;
		int priorityDiff = priority.getLevel() - other.priority.getLevel();
		int byHash = Integer.compare(hashCode(), other.hashCode());
		return priorityDiff != 0 ? priorityDiff : equals(other) ? 0 : byHash != 0 ? byHash : -1;
	}
}
