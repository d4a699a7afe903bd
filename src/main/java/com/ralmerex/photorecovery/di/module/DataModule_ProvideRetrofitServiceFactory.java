/*
 * Supplies the service interface. get() first takes a Retrofit from the given provider, then asks
 * the module to turn it into a RetrofitService, and rejects null with NullPointerException.
 * Whether the Retrofit is shared depends on the provider passed in.
 */
package com.ralmerex.photorecovery.di.module;

import com.ralmerex.photorecovery.data.network.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideRetrofitServiceFactory implements Factory<RetrofitService> {
  private final DataModule module;

  /**
   * A Provider rather than a Retrofit, so the client is fetched when get() runs, not when this
   * factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideRetrofitServiceFactory(
      DataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitService> create(
      DataModule module, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }
}
