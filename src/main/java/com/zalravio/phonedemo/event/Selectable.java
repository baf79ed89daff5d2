package com.zalravio.phonedemo.event;

import com.zalravio.phonedemo.entity.Photo;

/**
 * 选中的photo
 */
public interface Selectable {
    /**
     * 选中的photo状态
     */
    void toggleSelection(Photo photo);

    /**
     * 清理所有选项
     */
    void clearSelection();

    /**
     * 当前选中数目
     */
    int getSelectedItemCount();

    /**
     * 选中状态
     */
    boolean isSelected(Photo photo);
}
