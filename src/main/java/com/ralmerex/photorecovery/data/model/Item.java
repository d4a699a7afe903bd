/*
 * A photo row that can cross component boundaries as a Parcel. Instances come from Builder or from
 * the Parcel constructor. writeToParcel writes the date, absolute path, file-type name and
 * selection byte in the order that the Parcel constructor reads them back. Selection is the only
 * state a setter changes after the row is built.
 */
package com.ralmerex.photorecovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One photo row: its file, kind, date (the file's last modification) and whether it is selected.
 */
public class Item extends ListItem implements Parcelable {

	private File file;
	private FileType fileType;
	private boolean isSelected;

	/**
	 * The Builder's values are read once here, so later calls on the same Builder don't change
	 * this Item.
	 */
	private Item(Builder builder) {
		date = builder.date;
		file = builder.file;
		fileType = builder.fileType;
		isSelected = builder.isSelected;
	}

	protected Item(Parcel in) {
		date = in.readLong();
		// The file is rebuilt from its absolute path, so the restored File is a new object with
		// the same path.
		file = new File(in.readString());
		fileType = FileType.valueOf(in.readString());
		// Any nonzero byte reads as selected, and writeToParcel writes only 1 or 0.
		isSelected = in.readByte() != 0;
	}

	public static final Creator<Item> CREATOR = new Creator<Item>() {
		@Override
		public Item createFromParcel(Parcel in) {
			return new Item(in);
		}

		@Override
		public Item[] newArray(int size) {
			return new Item[size];
		}
	};

	@Override
	public int getType() {
		return TYPE_ITEM;
	}

	public File getFile() {
		return file;
	}

	public FileType getFileType() {
		return fileType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(date);
		// file and fileType must be non-null by now, or the calls on them throw
		// NullPointerException; the Builder does not check either one.
		dest.writeString(file.getAbsolutePath());
		dest.writeString(fileType.name());
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}

	public static final class Builder {
		private long date;
		private File file;
		private FileType fileType;
		private boolean isSelected;

		public Builder date(long val) {
			date = val;
			return this;
		}

		public Builder file(File val) {
			file = val;
			return this;
		}

		public Builder fileType(FileType val) {
			fileType = val;
			return this;
		}

		public Builder isSelected(boolean val) {
			isSelected = val;
			return this;
		}

		public Item build() {
			return new Item(this);
		}
	}
}
