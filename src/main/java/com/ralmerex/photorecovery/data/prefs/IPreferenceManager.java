/*
 * Persistence contract for the cached Config, the time it was saved, and the go-back counter.
 */
package com.ralmerex.photorecovery.data.prefs;

import com.ralmerex.photorecovery.data.network.response.Config;

public interface IPreferenceManager {

	void saveConfig(Config config);

	Config getConfig();

	void setTime(long time);

	long getTime();

	void setCountGoBack(int countGoBack);

	int getCountGoBack();


}
