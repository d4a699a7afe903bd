/*
 * Holds the filter choices (a size class, a minimum byte count and an optional date range) and
 * carries them between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the same four fields in the same order: the size name, minSize, then minDate and
 * maxDate, each written as a presence byte followed by a millisecond time when present.
 */
package com.ralmerex.photorecovery.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * What the filter dialog edits. A new condition filters nothing: no dates, no minimum size.
 */
public class FilterCondition implements Parcelable {

	public enum Size {
		SMALL,
		MEDIUM,
		LARGE
	}

	public Size size = Size.SMALL;
	public long minSize;
	/**
	 * Null when that bound is unset.
	 */
	public Date minDate;
	public Date maxDate;

	public FilterCondition() {
	}

	protected FilterCondition(Parcel in) {
		// Size.valueOf reads the name that writeToParcel wrote with name(), and it throws
		// IllegalArgumentException if the string matches no constant.
		size = Size.valueOf(in.readString());
		minSize = in.readLong();
		minDate = readDate(in);
		maxDate = readDate(in);
	}

	public static final Creator<FilterCondition> CREATOR = new Creator<FilterCondition>() {
		@Override
		public FilterCondition createFromParcel(Parcel in) {
			return new FilterCondition(in);
		}

		@Override
		public FilterCondition[] newArray(int size) {
			return new FilterCondition[size];
		}
	};

	private static Date readDate(Parcel in) {
		// A zero presence byte means null, and then no long follows, so the next field's bytes are
		// left unread.
		return in.readByte() == 0 ? null : new Date(in.readLong());
	}

	private static void writeDate(Parcel dest, Date date) {
		// For example, null writes the single byte 0, and a Date at 1000 ms writes 1 and then
		// 1000.
		dest.writeByte((byte) (date == null ? 0 : 1));
		if (date != null) {
			dest.writeLong(date.getTime());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(size.name());
		dest.writeLong(minSize);
		writeDate(dest, minDate);
		writeDate(dest, maxDate);
	}
}
