/*
 * Produces the preference manager for dependency injection by passing the Context from its
 * provider to the module's provideSharedPreferencesManager on every get() call. create() and the
 * constructor just hold the module and the provider until then.
 */
package com.ralmerex.photorecovery.di.module;

import android.content.Context;

import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSharedPreferencesManagerFactory
    implements Factory<IPreferenceManager> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideSharedPreferencesManagerFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null return from the module raises NullPointerException here rather than reaching the class
   * being injected.
   */
  @Override
  public IPreferenceManager get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferencesManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPreferenceManager> create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideSharedPreferencesManagerFactory(module, contextProvider);
  }
}
