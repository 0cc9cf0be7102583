/*
 * Binds the task_list_menu_actions LinearLayout of a DetailActivity to its field. The layout is
 * looked up in the given view, or in the window's decor view when none is given. unbind clears the
 * field and may be called only once.
 */
package com.welrelia.approval.detail.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.taskListMenuActions = Utils.findRequiredViewAsType(source, R.id.task_list_menu_actions, "field 'taskListMenuActions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskListMenuActions = null;
  }
}
