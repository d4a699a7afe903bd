package com.ralmerex.photorecovery.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseFullScreenActivity extends BaseActivity {
    @Override
    protected void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
        super.initBeforeSetContent(savedInstanceState);
        // This must run before setContentView, which BaseActivity ensures by calling this hook
        // first. FLAG_FULLSCREEN hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
