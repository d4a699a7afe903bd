/*
 * Base for list entries that carry a date; subclasses report TYPE_HEADER or TYPE_ITEM from
 * getType.
 */
package com.ralmerex.photorecovery.data.model;

public abstract class ListItem {

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ITEM   = 1;

	protected long date;

	public long getDate() {
		return date;
	}

	abstract public int getType();
}
