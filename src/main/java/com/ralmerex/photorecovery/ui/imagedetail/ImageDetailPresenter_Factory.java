/*
 * Builds an ImageDetailPresenter with the data manager from its provider, then runs the members
 * injector to fill any injected fields. Construction comes first so constructor dependencies exist
 * before field injection. Each get() makes a new presenter.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ImageDetailPresenter_Factory implements Factory<ImageDetailPresenter> {
  private final MembersInjector<ImageDetailPresenter> imageDetailPresenterMembersInjector;

  /**
   * The provider is read on each get(), so which data manager comes back depends on that
   * provider's scoping.
   */
  private final Provider<IDataManager> dataManagerProvider;

  public ImageDetailPresenter_Factory(
      MembersInjector<ImageDetailPresenter> imageDetailPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    this.imageDetailPresenterMembersInjector = imageDetailPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ImageDetailPresenter get() {
    // MembersInjectors.injectMembers applies the injector and returns the same instance it was
    // given.
    return MembersInjectors.injectMembers(
        imageDetailPresenterMembersInjector, new ImageDetailPresenter(dataManagerProvider.get()));
  }

  public static Factory<ImageDetailPresenter> create(
      MembersInjector<ImageDetailPresenter> imageDetailPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    return new ImageDetailPresenter_Factory(imageDetailPresenterMembersInjector, dataManagerProvider);
  }
}
