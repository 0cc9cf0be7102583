/*
 * Looks up the five required views of a VerticalUserListViewHolder row by resource id, casts each
 * to TextView, CircleImageView or LinearLayout, and stores it in the holder. unbind reverses this
 * by nulling every field.
 */
package com.welrelia.approval.user.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VerticalUserListViewHolder_ViewBinding implements Unbinder {
  private VerticalUserListViewHolder target;

  public VerticalUserListViewHolder_ViewBinding(VerticalUserListViewHolder target, View source) {
    this.target = target;

    // If a required id is missing from the layout, the exception raised names the quoted field.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userCell = Utils.findRequiredViewAsType(source, R.id.vertical_user_cell, "field 'userCell'", LinearLayout.class);
    // added_user_image is required like the others, so any layout used with this holder must
    // contain it.
    target.addedUserImage = Utils.findRequiredViewAsType(source, R.id.added_user_image, "field 'addedUserImage'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    VerticalUserListViewHolder target = this.target;
    // Only the first unbind succeeds. Later calls throw, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userEmail = null;
    target.userImage = null;
    target.userCell = null;
    target.addedUserImage = null;
  }
}
