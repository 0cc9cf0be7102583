/*
 * Binds and clears the contentLayout field of AttachmentsFragment. The constructor looks up
 * content_layout in the source view and assigns it, and unbind sets it back to null. A second
 * unbind throws IllegalStateException because target was cleared by the first.
 */
package com.welrelia.approval.detail.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class AttachmentsFragment_ViewBinding implements Unbinder {
    private AttachmentsFragment target;

    public AttachmentsFragment_ViewBinding(AttachmentsFragment target, View source) {
        this.target = target;

        // The lookup throws if content_layout is missing or is not a LinearLayout.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AttachmentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLayout = null;
    }
}
