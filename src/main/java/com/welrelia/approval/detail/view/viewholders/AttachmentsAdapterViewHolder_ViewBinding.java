/*
 * Fills the eight annotated view fields of an AttachmentsAdapterViewHolder from its row view,
 * matching each by id and type, and clears them again in unbind. The progressSubscription field is
 * neither set nor cleared here.
 */
package com.welrelia.approval.detail.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.approval.R;

public class AttachmentsAdapterViewHolder_ViewBinding implements Unbinder {
  private AttachmentsAdapterViewHolder target;

  public AttachmentsAdapterViewHolder_ViewBinding(AttachmentsAdapterViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // It throws with the quoted field description if the view is missing or has another type.
    target.taskAttachmentFileName = Utils.findRequiredViewAsType(source, R.id.task_attachment_file_name, "field 'taskAttachmentFileName'", TextView.class);
    target.taskAttachmentDownload = Utils.findRequiredViewAsType(source, R.id.task_attachment_download, "field 'taskAttachmentDownload'", TextView.class);
    target.taskAttachmentType = Utils.findRequiredViewAsType(source, R.id.task_attachment_icon_type, "field 'taskAttachmentType'", ImageView.class);
    target.attachmentContainer = Utils.findRequiredViewAsType(source, R.id.attachement_container, "field 'attachmentContainer'", LinearLayout.class);
    target.attachmentProgressBar = Utils.findRequiredViewAsType(source, R.id.attachment_progress_bar, "field 'attachmentProgressBar'", ProgressBar.class);
    target.attachmentProgressPercent = Utils.findRequiredViewAsType(source, R.id.attachment_progress_percent, "field 'attachmentProgressPercent'", TextView.class);
    target.attachmentProgressContainer = Utils.findRequiredViewAsType(source, R.id.attachment_progress_container, "field 'attachmentProgressContainer'", RelativeLayout.class);
    target.attachmentProgressCancel = Utils.findRequiredViewAsType(source, R.id.attachment_progress_cancel, "field 'attachmentProgressCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachmentsAdapterViewHolder target = this.target;
    // Only the first unbind succeeds; target is nulled before the fields, so a repeated call
    // throws instead of clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight view references held by the holder.
    target.taskAttachmentFileName = null;
    target.taskAttachmentDownload = null;
    target.taskAttachmentType = null;
    target.attachmentContainer = null;
    target.attachmentProgressBar = null;
    target.attachmentProgressPercent = null;
    target.attachmentProgressContainer = null;
    target.attachmentProgressCancel = null;
  }
}
