/*
 * Downloads or opens one attachment off the main thread on behalf of the attachments list adapter.
 * The constructor registers the presenter with its view; loadAttachment then runs the repository
 * call in an AsyncTask. The background step returns any thrown exception as its result, and the
 * UI-thread step passes it to the view.
 */
package com.welrelia.approval.detail.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.welrelia.approval.detail.contract.AttachmentsAdapterContract;
import com.welrelia.approval.detail.model.source.AttachmentAdapterRepository;

public class AttachmentsAdapterPresenter implements AttachmentsAdapterContract.Presenter {
    private AttachmentsAdapterContract.View view;
    private AttachmentAdapterRepository attachmentAdapterRepository;
    private Context context;

    public AttachmentsAdapterPresenter(Context context, AttachmentAdapterRepository attachmentAdapterRepository, AttachmentsAdapterContract.View view) {
        this.context = context;
        this.attachmentAdapterRepository = attachmentAdapterRepository;
        this.view = view;
        // Hands this presenter to the view, so constructing it is all a caller does to wire the
        // pair together.
        view.setPresenter(this);
    }

    @Override
    public void loadAttachment(final Integer processInstanceId, final Integer movementSequence, final Integer attachmentSequence, final String fileName) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    attachmentAdapterRepository.loadAttachment(context, processInstanceId, movementSequence, attachmentSequence, fileName);

                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Returning the exception instead of rethrowing lets onPostExecute, which runs
                    // on the UI thread, report it; a null result means success and shows nothing.
                    return exception;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (result instanceof Exception) {
                    view.showErrorMessage((Exception) result);
                }
            }
        }.execute();
    }
}
