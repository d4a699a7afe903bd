/*
 * Shows file details for one Item. newInstance stores the Item in the fragment's arguments, and
 * initializeViews reads it back. initializeViews then fills two text views: one with the file's
 * last-modified time, and one with its name, size, pixel dimensions and path. The back button
 * hands control to the host activity's own back handling.
 */
package com.ralmerex.photorecovery.ui.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.utils.MyFileUtils;

import java.io.File;

public class InfoFragment extends BaseFragment {
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.tvTimeDetail)
    TextView tvTimeDetail;
    @BindView(R.id.tvMoreDetaill)
    TextView tvMoreDetaill;
    private Item item;

    /**
     * Callers must use this factory, because initializeViews expects an argument under exactly
     * this "item" key and reads it without a null check.
     */
    public static InfoFragment newInstance(Item item) {
        InfoFragment infoFragment = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {
        item = getArguments().getParcelable("item");
        File file = item.getFile();
        // With no file, both text views keep whatever text the layout gave them.
        if (file != null) {
            String fileName = FileUtils.getFileName(file);
            String fileSize = FileUtils.getFileSize(item.getFile());
            String filePath = file.getAbsolutePath();
            String imageSize = "";
            // The whole image is decoded only to read its dimensions. A 4000 by 3000 photo gives
            // "4000x3000". A file that is not an image or cannot be read makes decodeFile return
            // null, and imageSize stays empty.
            Bitmap bmp = BitmapFactory.decodeFile(filePath);
            if (bmp != null) {
                imageSize = bmp.getWidth() + "x" + bmp.getHeight();
            }
            tvTimeDetail.setText(MyFileUtils.formatDateFileImage(file.lastModified()));
            // The more_detail resource is formatted with four values in this order: name, size,
            // dimensions, path. The result is parsed as HTML so any markup in the resource
            // renders.
            tvMoreDetaill.setText(Html.fromHtml(String.format(getResources().getString(R.string.more_detail), fileName, fileSize, imageSize, filePath)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        // Goes through the activity's onBackPressed so the host's back-stack and ad rules run just
        // as for the system back key.
        getActivity().onBackPressed();
    }
}
