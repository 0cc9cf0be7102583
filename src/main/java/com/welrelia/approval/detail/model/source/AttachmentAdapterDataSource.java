/*
 * Defines the operations shared by the local and remote attachment sources: opening or downloading
 * one attachment by its sequence numbers and file name, and building its download address.
 */
package com.welrelia.approval.detail.model.source;

import android.content.Context;

public interface AttachmentAdapterDataSource {

    void loadAttachment(Context context,
                               Integer processInstanceId,
                               Integer movementSequence,
                               Integer attachmentSequence,
                               String attachmentFileName) throws Exception;

    String getUrlDownloadAttachment(Integer processInstanceId,
                                    Integer movementSequence,
                                    Integer attachmentSequence);
}
