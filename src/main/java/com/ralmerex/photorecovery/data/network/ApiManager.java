/*
 * Passes config requests straight to the Retrofit service with no caching, threading or error
 * handling, so callers pick schedulers and handle errors on the returned Observable.
 */
package com.ralmerex.photorecovery.data.network;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;

/**
 * INetworkManager over the Retrofit service.
 */
public class ApiManager implements INetworkManager {

    private RetrofitService retrofitService;

    public ApiManager(RetrofitService retrofitService) {
        this.retrofitService = retrofitService;
    }

    @Override
    public Observable<Config> getConfig() {
        return retrofitService.getConfig();
    }
}
