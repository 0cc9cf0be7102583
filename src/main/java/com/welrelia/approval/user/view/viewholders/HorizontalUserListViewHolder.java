/*
 * Row holder for a RecyclerView list that shows a user's name and round image inside a cell
 * layout. ButterKnife fills the three annotated fields from the row view.
 */
package com.welrelia.approval.user.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalUserListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.user_image)
    public CircleImageView userImage;
    @BindView(R.id.horizontal_user_cell)
    public LinearLayout horizontalUserCell;

    public HorizontalUserListViewHolder(View itemView) {
        super(itemView);
        // The fields are only set after this call, so adapter code can read them once the holder
        // exists.
        ButterKnife.bind(this, itemView);
    }
}
