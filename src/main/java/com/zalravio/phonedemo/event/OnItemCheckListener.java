package com.zalravio.phonedemo.event;

import com.zalravio.phonedemo.entity.Photo;

public interface OnItemCheckListener {
    /**
     * The photo type is this app's own entity.Photo, the same class Selectable uses.
     */
    boolean onItemCheck(int position, Photo photo, final int selectedItemCount);
}
