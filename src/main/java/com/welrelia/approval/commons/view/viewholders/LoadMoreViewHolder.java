/*
 * RecyclerView holder with no state of its own; it only wraps the given item view.
 */
package com.welrelia.approval.commons.view.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public LoadMoreViewHolder(View view) {
        super(view);
    }

}
