/*
 * Opens an attachment that was saved earlier by locating it in the folder named from the instance
 * and movement sequences. The repository calls it only after confirming that the file exists.
 */
package com.welrelia.approval.detail.model.source.local;

import android.content.Context;

import com.welrelia.approval.detail.model.source.AttachmentAdapterDataSource;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.storage.InternalStorage;

public class AttachmentAdapterDataSourceLocal implements AttachmentAdapterDataSource {

    @Override
    public void loadAttachment(Context context, Integer processInstanceId, Integer movementSequence, Integer attachmentSequence, String attachmentFileName) throws Exception {

        String path = BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence;
        InternalStorage.openFile(context, attachmentFileName, path);
    }

    @Override
    public String getUrlDownloadAttachment(Integer processInstanceId, Integer movementSequence, Integer attachmentSequence) {
        // Opening a stored file needs no address, so this source returns null.
        return null;
    }
}
