/*
 * Sets and clears LoadFragment's loadContainer and loading fields. The constructor looks both up
 * by id in the fragment's root view and fails if either is missing; unbind nulls them.
 */
package com.welrelia.approval.load.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class LoadFragment_ViewBinding implements Unbinder {
  private LoadFragment target;

  public LoadFragment_ViewBinding(LoadFragment target, View source) {
    this.target = target;

    target.loadContainer = Utils.findRequiredViewAsType(source, R.id.load_container, "field 'loadContainer'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoadFragment target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadContainer = null;
    target.loading = null;
  }
}
