/*
 * Dagger module that offers the Application object as the app-wide Context, one instance per
 * component.
 */
package com.ralmerex.photorecovery.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    /**
     * Returning the Application rather than an Activity keeps singletons from holding a screen's
     * context.
     */
    @Provides
    @Singleton
    Context provideAppContext() {
        return application;
    }
}
