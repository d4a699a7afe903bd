package com.ralmerex.photorecovery.data.network;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;

/**
 * Remote calls of the app.
 */
public interface INetworkManager {
    Observable<Config> getConfig();
}
