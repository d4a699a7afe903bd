/*
 * Dagger module that builds the data layer in dependency order: Retrofit, then the RetrofitService
 * made from it, then ApiManager around that service. The preference manager takes the app Context,
 * and DataManager joins the network and preference managers. Every binding is @Singleton, so a
 * component shares one instance of each.
 */
package com.ralmerex.photorecovery.di.module;

import android.content.Context;

import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.ralmerex.photorecovery.data.DataManager;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.ApiManager;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.RetrofitService;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;
import com.ralmerex.photorecovery.data.prefs.SharedPreferenceManager;
import com.ralmerex.photorecovery.utils.AppConstant;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class DataModule {

    /**
     * The base URL is the system property "url_data" when set, else AppConstant.URL_DATA.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("url_data", AppConstant.URL_DATA))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Retrofit.create returns a runtime proxy whose methods perform the annotated HTTP
        // requests.
        return retrofit.create(RetrofitService.class);
    }

    @Provides
    @Singleton
    INetworkManager provideApiManager(RetrofitService retrofitService) {
        return new ApiManager(retrofitService);
    }

    @Provides
    @Singleton
    IPreferenceManager provideSharedPreferencesManager(Context context) {
        // SharedPreferenceManager reads through this singleton, so it is set up here first.
        SharedPreferencesManager.init(context);
        return new SharedPreferenceManager();
    }

    @Provides
    @Singleton
    IDataManager provideDataManager(INetworkManager networkManager, IPreferenceManager preferenceManager) {
        // DataManager gets only the two interfaces, so either binding can be replaced here without
        // touching it.
        return new DataManager(networkManager, preferenceManager);
    }
}
