/*
 * Base screen that fixes the creation order for subclasses: a pre-content hook, then the layout
 * from getActivityLayoutId(), then ButterKnife view binding, then initialize().
 */
package com.ralmerex.photorecovery.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    Unbinder bind;

    protected abstract int getActivityLayoutId();

    protected abstract void initialize(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because window features, such as the full-screen setup in
        // subclasses, must be requested before content is set.
        initBeforeSetContent(savedInstanceState);
        setContentView(getActivityLayoutId());
        bind = ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is only assigned once onCreate reaches ButterKnife.bind, hence the null check.
        if (bind != null)
            bind.unbind();
    }

    protected void initBeforeSetContent(@Nullable Bundle savedInstanceState){

    }

}
