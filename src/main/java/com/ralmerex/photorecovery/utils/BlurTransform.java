package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs a bitmap with the RenderScript intrinsic blur at radius 10.
 * Each instance creates one RenderScript context and reuses it for every call.
 */
public class BlurTransform implements Transformation {
    RenderScript rs;

    public BlurTransform(Context context) {
        super();
        rs = RenderScript.create(context);
       }

        
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override public Bitmap transform(Bitmap bitmap) {
        // Create another bitmap that will hold the results of the filter.
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                rs,
                bitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        Allocation output = Allocation.createTyped(rs, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // The U8_4 element describes four 8-bit channels per pixel, which matches ARGB_8888
        // bitmaps.
        script.setInput(input);

        // Set the blur radius
        script.setRadius(10);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }
    
    /**
     * Picasso builds its cache key from this value, so every instance shares "blur" and must give
     * the same output.
     */
    @Override public String key() {
        return "blur";
    }
}
