/*
 * Holds the views of one history row: description, title, date and number text, plus two plain
 * line views, bound from the item view when the holder is created.
 */
package com.welrelia.approval.detail.view.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;

/**
 * History UI format.
 */

public class HistoryAdapterViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.history_description) public TextView historyDescription;
    @BindView(R.id.history_title) public TextView historyTitle;
    @BindView(R.id.history_date) public TextView historyDate;
    @BindView(R.id.history_number) public TextView historyNumber;
    @BindView(R.id.initial_line) public View initialLine;
    @BindView(R.id.final_line) public View finalLine;

    public HistoryAdapterViewHolder(View itemView) {
        super(itemView);
        // Fills the six annotated fields; the unbinder is not kept.
        ButterKnife.bind(this, itemView);
    }
}
