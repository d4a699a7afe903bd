/*
 * Sets ScanFragment's presenter field from the provider, taking a value from it on each call.
 * injectMembers rejects a null fragment with NullPointerException, while the static
 * injectPresenter makes the same assignment without that check.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<ScanPresenter> presenterProvider;

  public ScanFragment_MembersInjector(Provider<ScanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScanFragment> create(Provider<ScanPresenter> presenterProvider) {
    return new ScanFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScanFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ScanFragment instance, Provider<ScanPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
