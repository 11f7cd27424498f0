package com.alvatix.yinuo.utils;

/**
 * Asks the tab shell to show a tab (type) and, inside it, a child page (childType).
 */
public interface OnTabCheckListener {

    void onTabCheck(int type, int childType);
}
