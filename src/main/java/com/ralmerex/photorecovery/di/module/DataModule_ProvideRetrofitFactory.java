/*
 * Supplies the Retrofit client. Each get() calls provideRetrofit again, so it builds a new client
 * unless a caching provider wraps this factory. A null result fails with NullPointerException.
 */
package com.ralmerex.photorecovery.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DataModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  public DataModule_ProvideRetrofitFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(DataModule module) {
    return new DataModule_ProvideRetrofitFactory(module);
  }
}
