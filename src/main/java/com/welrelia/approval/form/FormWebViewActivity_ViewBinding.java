/*
 * Sets and clears FormWebViewActivity.webviewToolbar. The constructors look the toolbar up by id
 * in the given view, or in the window's decor view, and fail if it is missing; unbind drops the
 * reference.
 */
package com.welrelia.approval.form;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class FormWebViewActivity_ViewBinding implements Unbinder {
  private FormWebViewActivity target;

  public FormWebViewActivity_ViewBinding(FormWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormWebViewActivity_ViewBinding(FormWebViewActivity target, View source) {
    this.target = target;

    target.webviewToolbar = Utils.findRequiredViewAsType(source, R.id.webview_toolbar, "field 'webviewToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FormWebViewActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewToolbar = null;
  }
}
