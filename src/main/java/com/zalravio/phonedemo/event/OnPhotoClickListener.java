/*
 * Click callback passing the view, its position and an isCamera flag, so one handler covers both
 * cases.
 */
package com.zalravio.phonedemo.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean isCamera);
}
