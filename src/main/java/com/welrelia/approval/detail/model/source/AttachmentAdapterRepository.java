/*
 * Sends an attachment request to the local source when the file already sits in InternalStorage,
 * and to the remote downloader otherwise. Both sources are created in the constructor and kept for
 * the repository's lifetime. The choice is made again on each call, so a file saved by the remote
 * source is opened through the local source the next time.
 */
package com.welrelia.approval.detail.model.source;

import android.content.Context;

import com.welrelia.approval.detail.model.source.local.AttachmentAdapterDataSourceLocal;
import com.welrelia.approval.detail.model.source.remote.AttachmentAdapterDataSourceRemote;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.storage.InternalStorage;

public class AttachmentAdapterRepository implements AttachmentAdapterDataSource {

    private AttachmentAdapterDataSource attachmentDataSourceLocal;
    private AttachmentAdapterDataSource attachmentDataSourceRemote;

    public AttachmentAdapterRepository() {
        this.attachmentDataSourceLocal = new AttachmentAdapterDataSourceLocal();
        this.attachmentDataSourceRemote = new AttachmentAdapterDataSourceRemote();
    }


    @Override
    public void loadAttachment(Context context,
                               Integer processInstanceId,
                               Integer movementSequence,
                               Integer attachmentSequence,
                               String attachmentFileName) throws Exception {
        // The folder is ATTACHMENTS_DIR plus processInstanceId and movementSequence joined as text,
        // so 12 and 3 give ".../123". The remote source must write into this same folder.
        String path = BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence;
        // Exceptions thrown by either source propagate unchanged, since this method catches
        // nothing, and the existence check is repeated on every call.
        if (InternalStorage.fileExists(context, attachmentFileName, path)) {
            attachmentDataSourceLocal.loadAttachment(context, processInstanceId, movementSequence, attachmentSequence, attachmentFileName);
        } else {
            attachmentDataSourceRemote.loadAttachment(context, processInstanceId, movementSequence, attachmentSequence, attachmentFileName);
        }
    }

    @Override
    public String getUrlDownloadAttachment(Integer processInstanceId, Integer movementSequence, Integer attachmentSequence) {
        return null;
    }
}
