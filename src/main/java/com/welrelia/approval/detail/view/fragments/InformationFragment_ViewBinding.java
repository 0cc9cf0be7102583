/*
 * Connects an InformationFragment to its inflated layout by looking up six views by id and storing
 * them in its fields, then clears them in unbind. The form button is not among them.
 */
package com.welrelia.approval.detail.view.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field from the quoted text when the id is
    // missing under source or the view has another type.
    target.approvalDescription = Utils.findRequiredViewAsType(source, R.id.approval_description, "field 'approvalDescription'", TextView.class);
    target.approvalTitle = Utils.findRequiredViewAsType(source, R.id.approval_title, "field 'approvalTitle'", TextView.class);
    target.approvalHighlight = Utils.findRequiredViewAsType(source, R.id.approval_highlight, "field 'approvalHighlight'", TextView.class);
    target.approvalTitleTitle = Utils.findRequiredViewAsType(source, R.id.approval_title_title, "field 'approvalTitleTitle'", TextView.class);
    target.approvalHighlightTitle = Utils.findRequiredViewAsType(source, R.id.approval_highlight_title, "field 'approvalHighlightTitle'", TextView.class);
    target.showFormLoading = Utils.findRequiredViewAsType(source, R.id.show_form_loading, "field 'showFormLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.approvalDescription = null;
    target.approvalTitle = null;
    target.approvalHighlight = null;
    target.approvalTitleTitle = null;
    target.approvalHighlightTitle = null;
    target.showFormLoading = null;
  }
}
