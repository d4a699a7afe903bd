/*
 * Main menu with scan, rate and more-apps buttons, all routed through one click handler that
 * switches on the view id. A scan goes through the permission dispatcher, which calls scanStorage
 * only once write access to external storage is held; scanStorage then adds ScanFragment into the
 * activity's container. A denial shows a toast instead. The rate and more-apps buttons use the
 * config that MainActivity stored on the application.
 */
package com.ralmerex.photorecovery.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.scanscreen.ScanFragment;
import com.ralmerex.photorecovery.utils.CommonUtil;

import me.drakeet.support.toast.ToastCompat;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@RuntimePermissions
public class MainFragment extends BaseFragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @OnClick({R.id.btnScan, R.id.btnRateApp, R.id.btnMoreApp})
    public void onViewClicked(View view) {
        // The config can still be null if the presenter has not answered yet. The rate and
        // more-apps buttons then do nothing, and so do they when their string is empty.
        Config config = MyApplication.getInstance().getConfig();
        switch (view.getId()) {
            case R.id.btnScan:
                // The dispatcher calls scanStorage at once if permission is already granted, and
                // otherwise requests it.
                MainFragmentPermissionsDispatcher.scanStorageWithPermissionCheck(this);
                break;
            case R.id.btnRateApp:
                if (config != null && !TextUtils.isEmpty(config.getLikeApp())) {
                    CommonUtil.likeApp(getActivity(), config.getLikeApp());
                }
                break;
            case R.id.btnMoreApp:
                if (config != null && !TextUtils.isEmpty(config.getPublisher())) {
                    CommonUtil.moreApp(getActivity(), config.getPublisher());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded so the dispatcher can call scanStorage or
        // onPermissionDenied after the user chooses.
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(WRITE_EXTERNAL_STORAGE)
    void scanStorage() {
        // Uses the fragment manager that holds this fragment and the same container id, so
        // ScanFragment is added on top of this menu.
        FragmentUtils.add(getFragmentManager(), ScanFragment.newInstance(), R.id.fragmentContainer, false, true);
    }

    @OnPermissionDenied(WRITE_EXTERNAL_STORAGE)
    void onPermissionDenied() {
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.mess_permission_need), Toast.LENGTH_SHORT).show();
    }
}
