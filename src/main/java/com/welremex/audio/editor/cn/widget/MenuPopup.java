/*
 * Builds a focusable popup from the sort layout and sends clicks on both sort buttons to one
 * caller-supplied listener, which tells them apart by view id. The popup is shown below an anchor
 * view.
 */
package com.welremex.audio.editor.cn.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welremex.audio.editor.cn.R;

/** The sort menu (newest first / oldest first); both entries go to the given listener. */
public class MenuPopup extends PopupWindow {

    public MenuPopup(Activity activity, View.OnClickListener onClickListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_menu_sort, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.btn_sort_by_latest).setOnClickListener(onClickListener);
        content.findViewById(R.id.btn_sort_by_oldest).setOnClickListener(onClickListener);
        // Outside touches, together with the transparent background set next, let a tap outside
        // close the popup without drawing a frame around the layout.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
