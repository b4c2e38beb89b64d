/*
 * Keeps one loading dialog shared across the process. getInstance builds it with the context of
 * the first call and ignores the context of later calls. release dismisses the dialog and clears
 * the singleton, so the next getInstance starts over with a new context. show refuses to open over
 * a finishing activity.
 */
package com.velrara.coolfood.views;

import android.app.Activity;
import android.content.Context;

import com.velrara.coolfood.views.customs.LoadingDialog;

public class DialogManager {
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private LoadingDialog dialog;
    private static DialogManager instance;
    /**
     * Static, so show checks the same activity the dialog was created with.
     */
    private static Context context;

    private DialogManager(Context context) {
        dialog = new LoadingDialog(context);
    }

    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    DialogManager.context = context;
                    instance = new DialogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Afterwards this object has no dialog and must not be shown again; get a new instance from
     * getInstance.
     */
    public void release() {
        dialog.dismiss();
        canceledOnTouchOutside = false;
        cancelable = false;
        dialog = null;
        context = null;
        instance = null;
    }

    public void show(CharSequence message) {
        // If the creating context is an activity that is finishing, nothing is shown.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

}
