/*
 * ButterKnife binding for MainActivity. The constructor looks up each annotated view by id in the
 * source view and casts it to the field's type, and it reads the three string fields from that
 * view's resources. unbind clears the view fields and drops the reference to the activity, so it
 * works only once.
 */
package com.welrelia.approval.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.claudiodegio.msv.MaterialSearchView;
import com.welrelia.approval.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view covers the whole layout, so this form finds the views only after
    // setContentView has run, as in MainActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.taskListToolbar = Utils.findRequiredViewAsType(source, R.id.task_list_toolbar, "field 'taskListToolbar'", Toolbar.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.choiceSubstitute = Utils.findRequiredViewAsType(source, R.id.choiceSubstitute, "field 'choiceSubstitute'", ImageView.class);
    // The strings are read once, through the source view's context, and are not refreshed
    // afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.myTasks = res.getString(R.string.my_tasks);
    target.notifications = res.getString(R.string.alerts);
    target.profile = res.getString(R.string.profile);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws. The target is set to null before the fields are cleared, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; myTasks, notifications and profile keep their values.
    target.taskListToolbar = null;
    target.bottomNavigationView = null;
    target.appbar = null;
    target.searchView = null;
    target.choiceSubstitute = null;
  }
}
