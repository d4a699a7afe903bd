/*
 * Sets up process-wide services once, in onCreate, and exposes them through a static instance.
 * onCreate stores itself in INSTANCE, turns off utility logging, replaces the RxJava global error
 * handler, installs the crash screen, builds the dependency graph and finally starts Crashlytics
 * reporting. The built AppComponent and a Config object are held here, so screens can reach them
 * through getInstance().
 */
package com.ralmerex.photorecovery;

import android.support.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.di.component.AppComponent;
import com.ralmerex.photorecovery.di.component.DaggerAppComponent;
import com.ralmerex.photorecovery.di.module.ApplicationModule;
import com.ralmerex.photorecovery.di.module.DataModule;
import com.ralmerex.photorecovery.ui.main.MainActivity;

import io.fabric.sdk.android.Fabric;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends MultiDexApplication {

	private AppComponent appComponent;

	/**
	 * Null until a caller stores one with setConfig, because nothing in this class loads it.
	 */
	private Config config;

	/**
	 * Set in onCreate, so getInstance returns null if it is called before the application has been
	 * created.
	 */
	private static MyApplication INSTANCE;

	public static MyApplication getInstance() {
		return INSTANCE;
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other setup step so that code run by the later steps can already
		// reach the instance.
		INSTANCE = this;
		// Utils.init runs first because utilcode helpers used elsewhere, such as
		// AppUtils.getAppPackageName in the preference layer, read the application context that it
		// records.
		initUtils();
		setupRxErrorHandler();
		initCustomCrash();
		setupData();
		setupFirebaseCrash();
	}

	private void initCustomCrash() {
		// Crashes while the app is in the background do not open the error screen, and no stack
		// details are shown. The restart button relaunches MainActivity, and crashes less than
		// 2000 ms after the previous one are not handled by the screen again.
		CaocConfig.Builder.create()
				.backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
				.enabled(true)
				.showErrorDetails(false)
				.showRestartButton(true)
				.logErrorOnRestart(false)
				.trackActivities(false)
				.minTimeBetweenCrashesMs(2000)
				.errorDrawable(R.mipmap.ic_launcher)
				.restartActivity(MainActivity.class)
				.errorActivity(null)
				.eventListener(null)
				.apply();
		CustomActivityOnCrash.install(this);
	}

	private void setupFirebaseCrash() {
		Fabric.with(this, new Crashlytics());
	}

	private void setupRxErrorHandler() {
		// Swallow undeliverable Rx errors instead of crashing
		RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) throws Exception {

			}
		});
	}

	private void initUtils() {
		Utils.init(this);
		LogUtils.getConfig().setLogSwitch(false).setBorderSwitch(false);
	}

	/**
	 * The ApplicationModule receives this application and is required by the builder, while the
	 * DataModule would otherwise be created by the builder itself.
	 */
	private void setupData() {
		appComponent = DaggerAppComponent.builder()
				.applicationModule(new ApplicationModule(this))
				.dataModule(new DataModule())
				.build();

		appComponent.inject(this);
	}


	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}
}
