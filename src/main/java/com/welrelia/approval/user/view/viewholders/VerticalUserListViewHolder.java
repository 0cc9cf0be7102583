/*
 * Row holder for a vertical RecyclerView list of users that shows a name, an email, a round image
 * and a second round image inside a cell layout. ButterKnife sets the five annotated fields from
 * the row view.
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

public class VerticalUserListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.user_email)
    public TextView userEmail;
    @BindView(R.id.user_image)
    public CircleImageView userImage;
    @BindView(R.id.vertical_user_cell)
    public LinearLayout userCell;
    @BindView(R.id.added_user_image)
    public CircleImageView addedUserImage;

    public VerticalUserListViewHolder(View itemView) {
        super(itemView);
        // Once this returns, all five fields are set, before an adapter fills the row.
        ButterKnife.bind(this, itemView);
    }
}
