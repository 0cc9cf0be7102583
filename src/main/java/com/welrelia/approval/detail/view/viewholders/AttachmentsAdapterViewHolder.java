/*
 * Holds the views of one attachment row: file name, download label, type icon, and a progress area
 * with a percent label and a cancel control, plus the row's progress subscription. The views are
 * bound once, in the constructor, from the row's item view.
 */
package com.welrelia.approval.detail.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;

import io.reactivex.disposables.Disposable;

/**
 * Attachment List UI.
 */

public class AttachmentsAdapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.task_attachment_file_name)     public TextView taskAttachmentFileName;
    @BindView(R.id.task_attachment_download)      public TextView taskAttachmentDownload;
    @BindView(R.id.task_attachment_icon_type)     public ImageView taskAttachmentType;
    @BindView(R.id.attachement_container)         public LinearLayout attachmentContainer;
    @BindView(R.id.attachment_progress_bar)       public ProgressBar attachmentProgressBar;
    @BindView(R.id.attachment_progress_percent)   public TextView attachmentProgressPercent;
    @BindView(R.id.attachment_progress_container) public RelativeLayout attachmentProgressContainer;
    @BindView(R.id.attachment_progress_cancel)    public TextView attachmentProgressCancel;

    /**
     * The progress subscription of the attachment this holder shows, disposed when it is bound
     * again.
     */
    public Disposable progressSubscription;


    public AttachmentsAdapterViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView; the returned unbinder is not kept, so the
        // fields stay set as long as the holder exists.
        ButterKnife.bind(this, itemView);
    }
}
