/*
 * Fills the three view fields of a HorizontalUserListViewHolder from its row view, matching each
 * by resource id and widget type, and clears them in unbind. A binding serves one holder and can
 * be unbound once.
 */
package com.welrelia.approval.user.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalUserListViewHolder_ViewBinding implements Unbinder {
  private HorizontalUserListViewHolder target;

  public HorizontalUserListViewHolder_ViewBinding(HorizontalUserListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the row layout lacks that id.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.horizontalUserCell = Utils.findRequiredViewAsType(source, R.id.horizontal_user_cell, "field 'horizontalUserCell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalUserListViewHolder target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userImage = null;
    target.horizontalUserCell = null;
  }
}
