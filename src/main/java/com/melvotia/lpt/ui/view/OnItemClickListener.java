/*
 * Callback for a list item click, given the clicked view and its position.
 */
package com.melvotia.lpt.ui.view;

import android.view.View;

public interface OnItemClickListener {

    /**
     * 列表项click事件
     */
     void onItemClick(View v, int position);
}
