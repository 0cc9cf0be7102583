/*
 * Holds the views of one notification row in a list: the constructor binds the container and the
 * description and time text views through ButterKnife, so an adapter can fill them once the holder
 * exists.
 */
package com.welrelia.approval.main.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;

public class NotificationAdapterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.notification_container)
    public LinearLayout notificationContainer;
    @BindView(R.id.notification_description)
    public TextView notificationDescription;
    @BindView(R.id.notification_time)
    public TextView notificationTime;

    public NotificationAdapterViewHolder(View itemView) {
        super(itemView);
        // Binding must run after super(itemView) so the public view fields are set before any
        // adapter code reads them.
        ButterKnife.bind(this, itemView);
    }
}
