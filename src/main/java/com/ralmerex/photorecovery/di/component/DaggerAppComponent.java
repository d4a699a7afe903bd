/*
 * Implements AppComponent by wiring providers from the two modules in dependency order inside
 * initialize. Retrofit, its service, the network manager, the app context, the preference manager
 * and the data manager are each wrapped in DoubleCheck. Each of these is created once on first use
 * and then shared by every screen injected through this component. Presenters are not cached: each
 * injection asks their factory for a new presenter that receives the shared data manager. Builder
 * requires an ApplicationModule and creates a DataModule when none is given.
 */
package com.ralmerex.photorecovery.di.component;

import android.content.Context;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.RetrofitService;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;
import com.ralmerex.photorecovery.di.module.ApplicationModule;
import com.ralmerex.photorecovery.di.module.ApplicationModule_ProvideAppContextFactory;
import com.ralmerex.photorecovery.di.module.DataModule;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideApiManagerFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideDataManagerFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideRetrofitFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideRetrofitServiceFactory;
import com.ralmerex.photorecovery.di.module.DataModule_ProvideSharedPreferencesManagerFactory;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment_MembersInjector;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailPresenter;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailPresenter_Factory;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.main.MainActivity_MembersInjector;
import com.ralmerex.photorecovery.ui.main.MainPresenter;
import com.ralmerex.photorecovery.ui.main.MainPresenter_Factory;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment_MembersInjector;
import com.ralmerex.photorecovery.ui.scanscreen.ScanPresenter;
import com.ralmerex.photorecovery.ui.scanscreen.ScanPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RetrofitService> provideRetrofitServiceProvider;

  private Provider<INetworkManager> provideApiManagerProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<IPreferenceManager> provideSharedPreferencesManagerProvider;

  private Provider<IDataManager> provideDataManagerProvider;

  /**
   * Unscoped, so every get() builds a new ScanPresenter and two injected ScanFragments hold
   * separate presenters.
   */
  private Provider<ScanPresenter> scanPresenterProvider;

  private MembersInjector<ScanFragment> scanFragmentMembersInjector;

  private Provider<ImageDetailPresenter> imageDetailPresenterProvider;

  private MembersInjector<ImageDetailFragment> imageDetailFragmentMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked the modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is built after the ones it is given, because the factories receive the provider
   * objects themselves. Moving the data manager line above the API manager line, for example,
   * would pass a field that is still null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider makes the first get() create the object under a lock; every later get()
    // returns that same object.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            DataModule_ProvideRetrofitFactory.create(builder.dataModule));

    this.provideRetrofitServiceProvider =
        DoubleCheck.provider(
            DataModule_ProvideRetrofitServiceFactory.create(
                builder.dataModule, provideRetrofitProvider));

    this.provideApiManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideApiManagerFactory.create(
                builder.dataModule, provideRetrofitServiceProvider));

    this.provideAppContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppContextFactory.create(
                builder.applicationModule));

    this.provideSharedPreferencesManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesManagerFactory.create(
                builder.dataModule, provideAppContextProvider));

    // Joins the two chains: the network manager from the Retrofit side and the preference manager
    // from the context side. Because it is cached, every presenter receives the same data manager.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideDataManagerFactory.create(
                builder.dataModule,
                provideApiManagerProvider,
                provideSharedPreferencesManagerProvider));

    // With a no-op members injector, nothing is set on the presenter after construction; its only
    // dependency is the data manager handed to the factory.
    this.scanPresenterProvider =
        ScanPresenter_Factory.create(
            MembersInjectors.<ScanPresenter>noOp(), provideDataManagerProvider);

    this.scanFragmentMembersInjector = ScanFragment_MembersInjector.create(scanPresenterProvider);

    this.imageDetailPresenterProvider =
        ImageDetailPresenter_Factory.create(
            MembersInjectors.<ImageDetailPresenter>noOp(), provideDataManagerProvider);

    this.imageDetailFragmentMembersInjector =
        ImageDetailFragment_MembersInjector.create(imageDetailPresenterProvider);

    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter>noOp(), provideDataManagerProvider);

    // MainActivity receives both a fresh MainPresenter and the shared data manager directly.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            mainPresenterProvider, provideDataManagerProvider);
  }

  /**
   * The no-op injector leaves the application object unchanged, so the call from
   * MyApplication.setupData sets no field.
   */
  @Override
  public void inject(MyApplication application) {
    MembersInjectors.<MyApplication>noOp().injectMembers(application);
  }

  @Override
  public void inject(ScanFragment inject) {
    scanFragmentMembersInjector.injectMembers(inject);
  }

  @Override
  public void inject(ImageDetailFragment inject) {
    imageDetailFragmentMembersInjector.injectMembers(inject);
  }

  @Override
  public void inject(MainActivity inject) {
    mainActivityMembersInjector.injectMembers(inject);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private DataModule dataModule;

    private Builder() {}

    /**
     * Fills in the optional DataModule before checking the required ApplicationModule. Calling
     * build() without applicationModule(...) throws IllegalStateException naming that module
     * class.
     */
    public AppComponent build() {
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null with a NullPointerException here, rather than at
     * build time.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
