/*
 * Supplies config to the main view. getConfig fetches remotely only when loading is enabled and
 * the network is up. Otherwise, and also when the fetch fails, it hands the view the locally
 * stored config. Only one fetch is held at a time: a new call disposes the previous one, and
 * releaseResource disposes it when the presenter releases its resources.
 */
package com.ralmerex.photorecovery.ui.main;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * The current fetch subscription, replaced on each remote getConfig and cleared by
     * releaseResource.
     */
    private Disposable disposable;
    private IDataManager dataManager;

    @Inject
    public MainPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void releaseResource() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    public void getConfig() {
        // Both conditions are needed for a remote fetch. With loading enabled but no connection,
        // the view gets the local config straight away and no request is made.
        if (dataManager.isLoadConfig() && NetworkUtils.isConnected()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // subscribeOn moves the upstream request onto the IO scheduler wherever it appears in
            // the chain. observeOn runs the doOnNext and doOnError callbacks on the main thread,
            // so they can touch the view.
            disposable = dataManager.getConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Config>() {
                        @Override
                        public void accept(Config config) throws Exception {
                            // Each fetched config is saved before the view check, so it is stored
                            // even if the view has already been dropped.
                            dataManager.saveConfig(config);
                            // This check covers a view dropped by MainActivity.onDestroy before
                            // the result arrived.
                            if (isViewAvailable()) {
                                view.getConfigSuccess(config);
                            }
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (isViewAvailable()) {
                                view.getConfigSuccess(dataManager.getConfigLocal());
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
            .subscribe(new Consumer<Config>() {
                // The success consumer is empty because doOnNext has already saved and delivered
                // the value.
                @Override
                public void accept(Config config) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // already handled in doOnError; keeps the error from crashing the app
                }
            });
        } else {
            if (isViewAvailable()) {
                view.getConfigSuccess(dataManager.getConfigLocal());
            }
        }

    }
}
