package com.dj.SpotRemover.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dj.SpotRemover.R;

/**
 * The comment box shown at the bottom of the detail screens: an edit field whose text goes to the
 * given watcher, and the buttons tv_cancelReview and tv_postReview, which report to the given listener.
 */
public class EditPopupWindow extends PopupWindow {

    private final EditText mEditText;

    public EditPopupWindow(Context context, View.OnClickListener itemsOnClick, SimTextWatcher watcher) {
        super(LayoutInflater.from(context).inflate(R.layout.edit_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mEditText = (EditText) view.findViewById(R.id.et_editPopupWindow);
        mEditText.addTextChangedListener(watcher);
        view.findViewById(R.id.tv_cancelReview).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.tv_postReview).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }
}
