/*
 * Wraps an Android Dialog built on the alert_dialog_view layout, whose four text views are looked
 * up once in builder. Every setter writes into those views, so builder must run first.
 */
package com.dj.SpotRemover.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dj.SpotRemover.R;

/**
 * A small confirm dialog: new AlertDialog(c).builder().setTitle(..).setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..).show(). Parts that are not set stay hidden;
 * each button runs its listener and closes the dialog.
 */
public class AlertDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private TextView mNegative;
    private TextView mPositive;

    public AlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Must run before any setter or show, because until then the view fields and mDialog are null;
     * calling it again replaces them with a new dialog.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog_view, null);
        mTitle = (TextView) view.findViewById(R.id.tv_alertDialog_title);
        mMsg = (TextView) view.findViewById(R.id.tv_alertDialog_msg);
        mNegative = (TextView) view.findViewById(R.id.tv_alertDialog_negative);
        mPositive = (TextView) view.findViewById(R.id.tv_alertDialog_positive);
        mDialog = new Dialog(mContext);
        // Called before setContentView, because Android requires window features to be requested
        // before content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike setTitle, this does not change visibility, so the message view keeps the visibility
     * the layout gives it.
     */
    public AlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositive, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegative, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and the dialog closes after it; a null listener throws
                // here before dismiss is reached, which leaves the dialog open.
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }
}
