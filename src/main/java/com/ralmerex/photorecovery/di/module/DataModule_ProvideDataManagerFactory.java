/*
 * Supplies the data manager to dependency injection by combining two other bindings. get() pulls a
 * network manager and a preference manager from their providers and passes both to the module's
 * provideDataManager. Each get() call repeats this, so whether instances are reused depends on the
 * providers passed in, not on this class.
 */
package com.ralmerex.photorecovery.di.module;

import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDataManagerFactory
    implements Factory<IDataManager> {
  private final DataModule module;

  private final Provider<INetworkManager> networkManagerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public DataModule_ProvideDataManagerFactory(
    DataModule module,
    Provider<INetworkManager> networkManagerProvider,
    Provider<IPreferenceManager> preferenceManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the network provider is asked before the preference
   * provider. A null result from the module fails fast with NullPointerException.
   */
  @Override
  public IDataManager get() {
    return Preconditions.checkNotNull(
        module.provideDataManager(
            networkManagerProvider.get(), preferenceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDataManager> create(
    DataModule module,
    Provider<INetworkManager> networkManagerProvider,
    Provider<IPreferenceManager> preferenceManagerProvider) {
    return new DataModule_ProvideDataManagerFactory(
        module, networkManagerProvider, preferenceManagerProvider);
  }
}
