/*
 * Binds UserListActivity's toolbar, search view and floating button to their views in the layout
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, and findRequiredViewAsType fails when an id is missing or has the wrong type.
 */
package com.welrelia.approval.user.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.claudiodegio.msv.MaterialSearchView;
import com.welrelia.approval.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserListActivity_ViewBinding(UserListActivity target, View source) {
    this.target = target;

    target.userListToolbar = Utils.findRequiredViewAsType(source, R.id.user_list_toolbar, "field 'userListToolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    UserListActivity target = this.target;
    // unbind works only once; after the first call target is null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means the binding no longer holds the activity even
    // before its fields are cleared.
    this.target = null;

    target.userListToolbar = null;
    target.searchView = null;
    target.fab = null;
  }
}
