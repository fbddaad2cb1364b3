/*
 * Inflates select_pic_popup_window as a full-width popup as tall as its content. The take-photo
 * and pick-photo buttons call the caller's listener, which tells them apart by view id; cancel
 * only dismisses. The caller positions and shows the popup.
 */
package com.dj.SpotRemover.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dj.SpotRemover.R;

/** The bottom menu for a new head picture: take a photo, pick one from the album, or cancel. */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        // The null parent drops the root's layout_ params, so the MATCH_PARENT and WRAP_CONTENT
        // passed here set the size; true makes the popup focusable, so it takes key input.
        super(LayoutInflater.from(context).inflate(R.layout.select_pic_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // These two buttons don't close the popup themselves; the caller's listener has to dismiss
        // it.
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_selectPic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A fully transparent background, so only the layout's own colours show.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
