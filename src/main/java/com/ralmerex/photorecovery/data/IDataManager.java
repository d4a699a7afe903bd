/*
 * Data-access contract covering remote and cached Config, a refresh check, and a stored go-back
 * counter.
 */
package com.ralmerex.photorecovery.data;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;

public interface IDataManager {
	boolean isLoadConfig();

	Observable<Config> getConfig();

	Config getConfigLocal();

	void saveConfig(Config config);

	int getCountGoBack();

	void setCountGoBack(int countGoBack);
}
