/*
 * Builds, shows and returns a confirmation dialog with two buttons. The two shorter overloads fill
 * in defaults, not cancelable and the yes and no string resources, before the full one adds the
 * launcher icon and wires the buttons.
 */
package com.ralmerex.photorecovery.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ralmerex.photorecovery.R;

public class DialogUtil {
    public static AlertDialog showConfirmDialog(Activity act, String title, String message, DialogListener listener) {
        return showConfirmDialog(act, title, message, false, listener);
    }

    public static  AlertDialog showConfirmDialog(Activity act, String title, String message, boolean isCancelable, DialogListener listener) {
        return showConfirmDialog(act, title, message, isCancelable, act.getResources().getString(R.string.yes), act.getResources().getString(R.string.no), listener);
    }

    /**
     * listener must not be null: the positive button calls positive(), the negative button calls
     * negative(), and the dialog closes itself after either click.
     */
    public static AlertDialog showConfirmDialog(Activity act, String title, String message, boolean isCancelable, String positiveLabel, String negativeLabel, final DialogListener listener) {
        return new AlertDialog.Builder(act)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(isCancelable)
                .setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.positive();
                    }
                })
                .setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.negative();
                    }
                })
                .show();
    }


    public interface DialogListener {
        void positive();
        void negative();
    }
}
