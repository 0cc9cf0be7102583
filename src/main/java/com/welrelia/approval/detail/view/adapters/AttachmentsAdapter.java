/*
 * Lists a task's attachments in a RecyclerView and acts as the view for the attachment presenter.
 * Each row shows a type icon picked from the file name's MIME type, whether the file is already in
 * internal storage, and live download progress from DownloadObservableManager, keyed by process
 * instance and attachment sequence. Tapping a row whose progress is 0 or 100 asks the presenter to
 * load the attachment. Rows without a name show an unsupported-file message instead. Errors come
 * back through showErrorMessage, which shows a snackbar on the passed view or a dialog.
 */
package com.welrelia.approval.detail.view.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.contract.AttachmentsAdapterContract;
import com.welrelia.approval.detail.model.source.AttachmentAdapterRepository;
import com.welrelia.approval.detail.presenter.AttachmentsAdapterPresenter;
import com.welrelia.approval.detail.view.viewholders.AttachmentsAdapterViewHolder;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.welrelia.approval.utils.observable.DownloadObservableManager;
import com.welrelia.approval.utils.storage.InternalStorage;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachment;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapterViewHolder> implements AttachmentsAdapterContract.View {

    private Context context;
    private AttachmentsAdapterContract.Presenter presenter;
    private List<ProcessAttachment> attachments;
    private DownloadObservableManager downloadObservableManager;
    /**
     * Anchor view for the snackbar shown when no app can open a file.
     */
    private View view;

    public AttachmentsAdapter(Context context, List<ProcessAttachment> attachments, View view) {
        this.context = context;
        this.attachments = attachments;
        AttachmentAdapterRepository attachmentAdapterRepository = new AttachmentAdapterRepository();
        this.view = view;
        // The presenter calls setPresenter on this adapter, so presenter is set once the
        // constructor returns.
        new AttachmentsAdapterPresenter(this.context, attachmentAdapterRepository, this);
        this.downloadObservableManager = DownloadObservableManager.getInstance(context);
    }

    @NonNull
    @Override
    public AttachmentsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View customView = layoutInflater.inflate(R.layout.attachments_adp, parent, false);
        return new AttachmentsAdapterViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AttachmentsAdapterViewHolder holder, int position) {
        final ProcessAttachment processAttachment = attachments.get(position);
        final String documentDescription = processAttachment.getDocumentName();
        final Integer attachmentSequence = processAttachment.getAttachmentSequence();
        final Integer processInstanceId = processAttachment.getProcessInstanceId();
        final Integer movementSequence = processAttachment.getMovementSequence();

        // A recycled holder stops receiving the progress of the attachment it showed before.
        if (holder.progressSubscription != null)
            holder.progressSubscription.dispose();

        holder.taskAttachmentType.setImageResource(getIcon(documentDescription));
        if (documentDescription != null && !documentDescription.isEmpty()) {
            holder.taskAttachmentFileName.setText(documentDescription);

            // Concatenates the two numbers with no separator, for example process 512 and movement
            // 3 give the subfolder "5123" under the attachments directory.
            String dirname = BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence;
            try {
                // A file already on disk shows a full bar and no download icon; otherwise the icon
                // shows and the bar resets to 0, which also clears state left over from a recycled
                // holder.
                if (InternalStorage.fileExists(context, documentDescription, dirname)) {
                    holder.taskAttachmentDownload.setVisibility(View.GONE);
                    holder.attachmentProgressContainer.setVisibility(View.VISIBLE);
                    holder.attachmentProgressBar.setProgress(100);
                } else {
                    holder.taskAttachmentDownload.setVisibility(View.VISIBLE);
                    holder.attachmentProgressContainer.setVisibility(View.GONE);
                    holder.attachmentProgressBar.setProgress(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            holder.attachmentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress strictly between 0 and 100 means a download is still running, so
                    // taps are ignored until it ends; at 0 or 100 the presenter is asked to load
                    // the file.
                    if (holder.attachmentProgressBar.getProgress() == 0 || holder.attachmentProgressBar.getProgress() == 100)
                        presenter.loadAttachment(processInstanceId, movementSequence, attachmentSequence, documentDescription);
                }
            });

            Consumer consumer = new Consumer<Integer>() {
                @Override
                public void accept(Integer progress) throws Exception {
                    changeDownloadView(progress, holder);
                }
            };

            // The disposable is kept on the holder so the dispose call at the start of the next
            // binding can cancel it; each progress value goes to changeDownloadView.
            holder.progressSubscription = this.downloadObservableManager.subscribeToObservable(consumer, processInstanceId, attachmentSequence);
        } else {
            // Unnamed attachments get no download icon and no progress subscription, and a tap
            // only opens the unsupported-file dialog.
            holder.taskAttachmentDownload.setVisibility(View.GONE);
            holder.attachmentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
                    bpmMessagesManager.getMessageDialog(context, context.getString(R.string.file_not_supported_dialog_message), null, null).show();

                }
            });
            holder.taskAttachmentFileName.setText(context.getString(R.string.file_not_supported));
        }
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    private Integer getIcon(String attachmentDescription) {
        if (attachmentDescription != null && !attachmentDescription.isEmpty()) {

            // Takes the extension as if the name were a URL, so "report.jpg" gives "jpg", which
            // maps to "image/jpeg" and the image icon; an unknown extension, or a MIME type with
            // none of image, video or text in it, gets the default icon.
            String extension = MimeTypeMap.getFileExtensionFromUrl(attachmentDescription);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (mimeType != null) {

                if (mimeType.contains("image")) {
                    return R.drawable.ic_attachment_image;
                } else if (mimeType.contains("video")) {
                    return R.drawable.ic_attachment_video;
                } else if (mimeType.contains("text")) {
                    return R.drawable.ic_attachment_file;
                }
            }
            return R.drawable.ic_attachment_default;
        }
        // A null or empty name gets the broken icon, matching the unsupported branch of
        // onBindViewHolder.
        return R.drawable.ic_attachment_broken;
    }

    @Override
    public void setPresenter(AttachmentsAdapterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void changeDownloadView(Integer progress, final AttachmentsAdapterViewHolder holder) {
        // On the first progress event for a row that is not showing the bar, the download icon is
        // swapped for the progress container.
        if (holder.attachmentProgressContainer.getVisibility() == View.GONE) {
            holder.taskAttachmentDownload.setVisibility(View.GONE);
            holder.attachmentProgressContainer.setVisibility(View.VISIBLE);
        }

        holder.attachmentProgressBar.setProgress(progress);
        // Shows the value with a percent sign, so 42 becomes "42%".
        holder.attachmentProgressPercent.setText(String.valueOf(progress + "%"));
    }

    @Override
    public void showErrorMessage(Exception exception) {
        // ActivityNotFoundException means no installed activity can handle the file, so a short
        // snackbar is shown; any other exception opens a dialog built from it.
        if (exception instanceof ActivityNotFoundException) {
            String message = context.getString(R.string.no_app_installed);
            BpmMessagesManager.showSnackMessage(context, view, message, Snackbar.LENGTH_SHORT);
        } else {
            BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
            bpmMessagesManager.getMessageDialog(context, exception, null, null).show();
        }
    }

    @Override
    public Context getContextView() {
        return context;
    }
}
