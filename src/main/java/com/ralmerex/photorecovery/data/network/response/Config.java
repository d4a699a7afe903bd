/*
 * Holds remote settings: two ad switches, three admob identifiers, a likeApp package value, a
 * publisher name and an app version. Gson maps the JSON keys given in each @SerializedName onto
 * the fields, so the same class is both the network response and what the preference layer stores.
 * Instances are made through Builder, and newBuilder(copy) starts a builder from an existing
 * config to change a few fields. The setters also allow in-place edits after construction.
 */
package com.ralmerex.photorecovery.data.network.response;

import com.google.gson.annotations.SerializedName;

public class Config {

	/**
	 * Absent JSON keys leave booleans false, strings null and versionApp 0. Gson cannot run a
	 * no-argument constructor here because none exists, and no field has an initializer.
	 */
	@SerializedName("isShowInterstitial")
	private boolean isShowInterstitial;

	@SerializedName("isShowBanner")
	private boolean isShowBanner;

	@SerializedName("admob_app_id")
	private String admobAppId;

	@SerializedName("admob_banner_id")
	private String admobBannerId;

	/**
	 * Gson matches this key letter for letter, so changing its spelling leaves the field null for
	 * responses that use the current key.
	 */
	@SerializedName("admob_instertitial_id")
	private String admobInstertitialId;

	@SerializedName("likeApp")
	private String likeApp;

	@SerializedName("publisher")
	private String publisher;

	@SerializedName("versionApp")
	private int versionApp;

	/**
	 * Copies every builder field once, so later changes to the builder do not affect this
	 * instance.
	 */
	private Config(Builder builder) {
		isShowInterstitial = builder.isShowInterstitial;
		isShowBanner = builder.isShowBanner;
		setAdmobAppId(builder.admobAppId);
		setAdmobBannerId(builder.admobBannerId);
		setAdmobInstertitialId(builder.admobInstertitialId);
		setLikeApp(builder.likeApp);
		setPublisher(builder.publisher);
		setVersionApp(builder.versionApp);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Copies all eight fields; the strings are shared references to immutable values. For example,
	 * newBuilder(c).isShowBanner(false).build() yields a config equal to c except for the banner
	 * flag.
	 */
	public static Builder newBuilder(Config copy) {
		Builder builder = new Builder();
		builder.isShowInterstitial = copy.isShowInterstitial();
		builder.isShowBanner = copy.isShowBanner();
		builder.admobAppId = copy.getAdmobAppId();
		builder.admobBannerId = copy.getAdmobBannerId();
		builder.admobInstertitialId = copy.getAdmobInstertitialId();
		builder.likeApp = copy.getLikeApp();
		builder.publisher = copy.getPublisher();
		builder.versionApp = copy.getVersionApp();
		return builder;
	}

	public boolean isShowInterstitial() {
		return isShowInterstitial;
	}

	public void setIsShowInterstitial(boolean isShowInterstitial) {
		this.isShowInterstitial = isShowInterstitial;
	}

	public boolean isShowBanner() {
		return isShowBanner;
	}

	public void setIsShowBanner(boolean isShowBanner) {
		this.isShowBanner = isShowBanner;
	}

	public String getAdmobAppId() {
		return admobAppId;
	}

	public void setAdmobAppId(String admobAppId) {
		this.admobAppId = admobAppId;
	}

	public String getAdmobBannerId() {
		return admobBannerId;
	}

	public void setAdmobBannerId(String admobBannerId) {
		this.admobBannerId = admobBannerId;
	}

	public String getAdmobInstertitialId() {
		return admobInstertitialId;
	}

	public void setAdmobInstertitialId(String admobInstertitialId) {
		this.admobInstertitialId = admobInstertitialId;
	}

	public String getLikeApp() {
		return likeApp;
	}

	public void setLikeApp(String likeApp) {
		this.likeApp = likeApp;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public int getVersionApp() {
		return versionApp;
	}

	public void setVersionApp(int versionApp) {
		this.versionApp = versionApp;
	}

	/**
	 * Each setter stores one value and returns the same builder for chaining. Fields never set
	 * stay false, null or 0 in the built Config.
	 */
	public static final class Builder {
		private boolean isShowInterstitial;
		private boolean isShowBanner;
		private String admobAppId;
		private String admobBannerId;
		private String admobInstertitialId;
		private String likeApp;
		private String publisher;
		private int versionApp;

		private Builder() {
		}

		public Builder isShowInterstitial(boolean val) {
			isShowInterstitial = val;
			return this;
		}

		public Builder isShowBanner(boolean val) {
			isShowBanner = val;
			return this;
		}

		public Builder admobAppId(String val) {
			admobAppId = val;
			return this;
		}

		public Builder admobBannerId(String val) {
			admobBannerId = val;
			return this;
		}

		public Builder admobInstertitialId(String val) {
			admobInstertitialId = val;
			return this;
		}

		public Builder likeApp(String val) {
			likeApp = val;
			return this;
		}

		public Builder publisher(String val) {
			publisher = val;
			return this;
		}

		public Builder versionApp(int val) {
			versionApp = val;
			return this;
		}

		/**
		 * Each call creates a new Config, so one builder can produce several independent
		 * instances.
		 */
		public Config build() {
			return new Config(this);
		}
	}
}
