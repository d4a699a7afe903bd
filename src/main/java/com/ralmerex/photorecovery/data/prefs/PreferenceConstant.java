/*
 * Names for the preference store. The string values are the actual stored keys, so renaming a
 * value loses access to data saved under the old key.
 */
package com.ralmerex.photorecovery.data.prefs;

public class PreferenceConstant {


	public static final String KEY_PIN_CODE = "PIN_CODE";
	public static final String EMAIL = "EMAIL";

	public static final String GO_BACK = "GO_BACK";
	/**
	 * SharedPreferenceManager stores the whole Config object under this key.
	 */
	public static final String KEY_CONFIG = "config";



	public static final String TIME = "time";
	public static final String VERSION_APP = "version_app";
	public static final String IS_SHOW_INTERSTITIAL = "is_show_interstitial";
	public static final String IS_SHOW_BANNER = "is_show_banner";
	public static final String PACKAGE_NAME_LIKE_APP = "package_name_like_app";
	public static final String PUBLISHER_MORE_APP = "publisher_more_app";

}
