/*
 * Binds the activity's toolbar field by id and type and clears it on unbind(). A second unbind()
 * call throws.
 */
package com.welrelia.approval.terms;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class TermsWebViewActivity_ViewBinding implements Unbinder {
  private TermsWebViewActivity target;

  public TermsWebViewActivity_ViewBinding(TermsWebViewActivity target) {
    // For an activity the lookup root is the window's decor view, so ids anywhere in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TermsWebViewActivity_ViewBinding(TermsWebViewActivity target, View source) {
    this.target = target;

    target.webviewToolbar = Utils.findRequiredViewAsType(source, R.id.webview_toolbar, "field 'webviewToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TermsWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewToolbar = null;
  }
}
