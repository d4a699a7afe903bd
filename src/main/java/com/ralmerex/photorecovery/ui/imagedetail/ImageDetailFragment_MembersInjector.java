/*
 * Fills ImageDetailFragment's presenter field from a Provider, either per instance through
 * injectMembers, which rejects null, or through the static injectPresenter. Each call takes a new
 * get() from the provider, so the provider's scope decides whether fragments share one presenter.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailFragment_MembersInjector implements MembersInjector<ImageDetailFragment> {
  private final Provider<ImageDetailPresenter> presenterProvider;

  public ImageDetailFragment_MembersInjector(Provider<ImageDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageDetailFragment> create(
      Provider<ImageDetailPresenter> presenterProvider) {
    return new ImageDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ImageDetailFragment instance,
      Provider<ImageDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
