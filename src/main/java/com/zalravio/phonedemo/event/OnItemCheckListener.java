package com.zalravio.phonedemo.event;

import me.iwf.photopicker.entity.Photo;

public interface OnItemCheckListener {
    /**
     * The photo type here comes from the photo picker library, not from this app's own entity
     * package.
     */
    boolean onItemCheck(int position, Photo photo, final int selectedItemCount);
}
