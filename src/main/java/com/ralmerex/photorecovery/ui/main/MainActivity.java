/*
 * Hosts the main screen. initialize injects dependencies, registers for EventBus messages, adds
 * MainFragment, attaches the presenter and asks it for config. The presenter's answer arrives in
 * getConfigSuccess, which sets up ads and may prompt for an update. Back presses follow two rules:
 * at the root a persisted counter decides when to show a rate dialog, and with one back-stack
 * entry an interstitial is shown before the pop. onDestroy dismisses any open dialog, drops the
 * presenter's view and unregisters from EventBus.
 */
package com.ralmerex.photorecovery.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.utils.AdsManager;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.InterstitialUtils;
import com.ralmerex.photorecovery.utils.MessageEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements MainContract.View {
    @Inject
    MainPresenter presenter;
    @Inject
    IDataManager dataManager;
    /**
     * Stays null until getConfigSuccess runs, and stays null afterwards if the presenter supplies
     * no config at all.
     */
    private Config config;
    /**
     * Holds whichever dialog opened last, either the update prompt or the rate prompt, so
     * onDestroy can dismiss it.
     */
    private AlertDialog alertDialog;
    private Handler handler = new Handler();
    /**
     * Set when the delayed pop after an ad throws. While it is set, the one-entry ad path is
     * skipped and the next press goes to default handling, which clears the flag.
     */
    private boolean isCrash = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (presenter != null) presenter.dropView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initialize(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because presenter and dataManager are null until then.
        MyApplication.getInstance().getAppComponent().inject(this);
        EventBus.getDefault().register(this);
        FragmentUtils.add(getSupportFragmentManager(),
                MainFragment.newInstance(), R.id.fragmentContainer, false, false);
        presenter.takeView(this);
        presenter.getConfig();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;
        // Stored on the application even when null, because MainFragment reads config from there
        // rather than from this activity.
        MyApplication.getInstance().setConfig(config);
        if (config != null) {
            AdsManager.initAdmob(this, config.getAdmobAppId());
        }
        if (this.config != null && config.isShowInterstitial()) {
            InterstitialUtils.getInstance().init(this, config.getAdmobAppId(), config.getAdmobInstertitialId());
        }
        // checkVersion reads the field assigned above, so that assignment must happen before this
        // call.
        checkVersion();
    }

    private void checkVersion() {
        if (config != null) {
            int appVersionCode = AppUtils.getAppVersionCode();
            int newAppVersion = config.getVersionApp();
            // For example, installed version 5 and config version 6 show the prompt, while equal
            // versions do not.
            if (newAppVersion > appVersionCode) {
                alertDialog = DialogUtil.showConfirmDialog(this, "Update", "Please update new version!", false, new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        if (MainActivity.this.config != null && !TextUtils.isEmpty(MainActivity.this.config.getLikeApp())) {
                            CommonUtil.likeApp(MainActivity.this, MainActivity.this.config.getLikeApp());
                        }
                    }

                    @Override
                    public void negative() {
                        alertDialog.dismiss();
                    }
                });
            }
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // The action must be non-null, since equals is called on it. Any action other than
        // SHOW_ADS is ignored.
        if (event.action.equals(EventBusAction.SHOW_ADS)) {
            InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        int countEntry = getSupportFragmentManager().getBackStackEntryCount();
        // The counter lives in dataManager, so it carries across launches. With a stored count of
        // 2, this press stores 3 and leaves normally. The next root press sees 3, shows the rate
        // dialog, resets the count to 0, and returns without leaving.
        if (countEntry <= 0) {
            if (dataManager.getCountGoBack() >= 3) {
                showRateDialog();
                dataManager.setCountGoBack(0);
                return;
            }
            dataManager.setCountGoBack(dataManager.getCountGoBack() + 1);
        } else if (countEntry == 1 && !isCrash) {
            InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FragmentUtils.pop(getSupportFragmentManager());
                            } catch (Exception e) {
                                // A failed pop is logged rather than rethrown, and the flag routes
                                // the next press around the ad.
                                isCrash = true;
                                LogUtils.e(e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            });
            return;
        }
        try {
            isCrash = false;
            // Any exception from the default back handling is logged and swallowed here.
            super.onBackPressed();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
        }
    }

    private void showRateDialog() {
        alertDialog = DialogUtil.showConfirmDialog(this,
                "Rate app",
                "If you enjoy using this app, please take a moment to rate it.\nThank for your support!",
                false,
                "Rate",
                "No, sorry", new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        if (MainActivity.this.config != null && !TextUtils.isEmpty(MainActivity.this.config.getLikeApp())) {
                            CommonUtil.likeApp(MainActivity.this, MainActivity.this.config.getLikeApp());
                        }
                    }

                    @Override
                    public void negative() {
                        // Declining the rate prompt finishes the activity, completing the exit
                        // that triggered the prompt.
                        finish();
                    }
                });
    }
}
