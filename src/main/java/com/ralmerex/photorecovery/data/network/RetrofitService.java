package com.ralmerex.photorecovery.data.network;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The config server's API, relative to AppConstant.URL_DATA.
 */
public interface RetrofitService {
    @GET("config.json")
    Observable<Config> getConfig();
}
