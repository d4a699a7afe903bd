package com.ralmerex.photorecovery.data.model;

/**
 * Month header row; its date is the first instant of the month.
 */
public class HeaderItem extends ListItem {

	private HeaderItem(Builder builder) {
		date = builder.date;
	}

	@Override
	public int getType() {
		return TYPE_HEADER;
	}

	public static final class Builder {
		private long date;

		public Builder date(long val) {
			date = val;
			return this;
		}

		public HeaderItem build() {
			return new HeaderItem(this);
		}
	}
}
