/*
 * Looks up four required child views of a fragment's root view by resource id and stores them,
 * cast to their widget types, in the fragment's fields. unbind later nulls them again. The
 * constructor must run before the fragment reads those fields, and unbind succeeds only once per
 * binding.
 */
package com.welrelia.approval.user.view.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class UserListFragment_ViewBinding implements Unbinder {
  private UserListFragment target;

  public UserListFragment_ViewBinding(UserListFragment target, View source) {
    this.target = target;

    // If an id is missing, findRequiredViewAsType throws an exception naming the quoted field.
    target.horizontalUsersRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_users_recyclerVew, "field 'horizontalUsersRecyclerView'", RecyclerView.class);
    target.userListSelectionText = Utils.findRequiredViewAsType(source, R.id.user_list_selection_text, "field 'userListSelectionText'", TextView.class);
    target.userListSwiperefresh = Utils.findRequiredViewAsType(source, R.id.user_list_swiperefresh, "field 'userListSwiperefresh'", SwipeRefreshLayout.class);
    target.frameSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.frame_swipe_refresh, "field 'frameSwipeRefresh'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserListFragment target = this.target;
    // A null target means unbind already ran. Clearing target before the fields makes a second
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalUsersRecyclerView = null;
    target.userListSelectionText = null;
    target.userListSwiperefresh = null;
    target.frameSwipeRefresh = null;
  }
}
