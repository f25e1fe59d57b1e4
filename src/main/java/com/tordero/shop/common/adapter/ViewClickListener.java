/*
 * Callback that receives the tapped child view of a ViewHolder row.
 */
package com.tordero.shop.common.adapter;

import android.view.View;

public interface ViewClickListener {

    void onViewClick(View view);
}
