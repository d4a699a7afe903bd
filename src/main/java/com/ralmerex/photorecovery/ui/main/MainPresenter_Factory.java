/*
 * Each get() constructs a fresh MainPresenter around the data manager taken from the provider,
 * then lets the members injector set its injected fields and returns that same presenter.
 */
package com.ralmerex.photorecovery.ui.main;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MainPresenter get() {
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector, new MainPresenter(dataManagerProvider.get()));
  }

  /**
   * create only wraps its two arguments, and nothing is built until get() runs.
   */
  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    return new MainPresenter_Factory(mainPresenterMembersInjector, dataManagerProvider);
  }
}
