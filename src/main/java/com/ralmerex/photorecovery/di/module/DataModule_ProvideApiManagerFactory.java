/*
 * Builds the network manager for dependency injection. Each get() call asks the RetrofitService
 * provider for a service and hands it to the module's provideApiManager method, and this class
 * caches nothing. create() and the constructor only store the module and the provider, so nothing
 * is built until get() runs.
 */
package com.ralmerex.photorecovery.di.module;

import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideApiManagerFactory
    implements Factory<INetworkManager> {
  private final DataModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  public DataModule_ProvideApiManagerFactory(
    DataModule module, Provider<RetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  /**
   * A null result from the module throws NullPointerException with the given message instead of
   * being injected.
   */
  @Override
  public INetworkManager get() {
    return Preconditions.checkNotNull(
        module.provideApiManager(retrofitServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INetworkManager> create(
    DataModule module, Provider<RetrofitService> retrofitServiceProvider) {
    return new DataModule_ProvideApiManagerFactory(module, retrofitServiceProvider);
  }
}
