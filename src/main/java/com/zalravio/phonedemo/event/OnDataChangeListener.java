/*
 * One no-argument callback; implementers get no detail of what changed.
 */
package com.zalravio.phonedemo.event;

/**
 * 数据更新事件
 */
public interface OnDataChangeListener {
    void onDataChanged();
}
