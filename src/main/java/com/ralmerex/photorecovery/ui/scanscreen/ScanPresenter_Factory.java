/*
 * Makes a ScanPresenter on each get(): the constructor receives the data manager from the
 * provider, then the members injector fills any field-injected members before the presenter is
 * returned.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final MembersInjector<ScanPresenter> scanPresenterMembersInjector;

  /**
   * A provider rather than an instance, so the data manager is resolved only in get() and follows
   * that provider's scope.
   */
  private final Provider<IDataManager> dataManagerProvider;

  public ScanPresenter_Factory(
      MembersInjector<ScanPresenter> scanPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    this.scanPresenterMembersInjector = scanPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ScanPresenter get() {
    return MembersInjectors.injectMembers(
        scanPresenterMembersInjector, new ScanPresenter(dataManagerProvider.get()));
  }

  /**
   * create only wraps its arguments, and no presenter exists until get() runs.
   */
  public static Factory<ScanPresenter> create(
      MembersInjector<ScanPresenter> scanPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    return new ScanPresenter_Factory(scanPresenterMembersInjector, dataManagerProvider);
  }
}
