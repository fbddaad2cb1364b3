/*
 * A progress dialog with no title bar and the loading_dialog layout; a touch outside it doesn't
 * close it. Every dimiss method dismisses it, and the WithMsg ones first show the message as a
 * short toast.
 */
package com.dj.SpotRemover.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import com.dj.SpotRemover.R;

/** The "加载中..." dialog shown while a request runs; the dimiss* methods close it. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView; once content is set, the window
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }

    public void dimissSuc() {
        dismiss();
    }

    public void dimissFail() {
        dismiss();
    }

    public void dimissSucWithMsg(String msg) {
        // The toast is shown before dismiss and stays on screen after the dialog is gone.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void dimissFailWithMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
