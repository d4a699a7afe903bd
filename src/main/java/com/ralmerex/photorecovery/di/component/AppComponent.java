/*
 * Singleton-scoped dependency graph built from ApplicationModule and DataModule. Each inject
 * method fills the injected fields of one entry point, and DaggerAppComponent implements it.
 */
package com.ralmerex.photorecovery.di.component;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.di.module.ApplicationModule;
import com.ralmerex.photorecovery.di.module.DataModule;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, DataModule.class})
public interface AppComponent {

	void inject(MyApplication application);
	void inject(ScanFragment inject);
	void inject(ImageDetailFragment inject);
	void inject(MainActivity inject);
}
