/*
 * Single entry point for config and counter data. Remote Config comes from the network manager,
 * while the cached copy and the time it was saved live in the preference manager. isLoadConfig
 * compares that time with now to decide whether a refresh is due. saveConfig is the only method
 * here that writes the timestamp, so isLoadConfig stays true until a config is saved.
 */
package com.ralmerex.photorecovery.data;

import com.blankj.utilcode.util.TimeUtils;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;

import io.reactivex.Observable;

public class DataManager implements IDataManager {

	/**
	 * 12 h × 60 × 60 × 1000 = 43,200,000 ms.
	 */
	private static final long TIME_12H_IN_MILLIS = 43200000L;

	INetworkManager networkManager;

	IPreferenceManager preferenceManager;

	public DataManager(INetworkManager networkManager, IPreferenceManager preferenceManager) {
		this.networkManager = networkManager;
		this.preferenceManager = preferenceManager;
	}

	@Override
	public boolean isLoadConfig() {
		long time = preferenceManager.getTime();
		// The comparison is strictly greater. A config saved 13 h ago gives 46,800,000 >
		// 43,200,000 and returns true, while exactly 12 h returns false.
		return TimeUtils.getNowMills() - time > TIME_12H_IN_MILLIS;
	}

	@Override
	public Observable<Config> getConfig() {
		return networkManager.getConfig();
	}

	@Override
	public Config getConfigLocal() {
		return preferenceManager.getConfig();
	}

	@Override
	public void saveConfig(Config config) {
		preferenceManager.saveConfig(config);
		preferenceManager.setTime(TimeUtils.getNowMills());
	}

	@Override
	public int getCountGoBack() {
		return preferenceManager.getCountGoBack();
	}

	@Override
	public void setCountGoBack(int countGoBack) {
		preferenceManager.setCountGoBack(countGoBack);
	}
}
