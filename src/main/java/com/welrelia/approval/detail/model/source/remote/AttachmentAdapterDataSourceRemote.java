/*
 * Downloads one attachment over HTTP into internal storage and reports progress while the body
 * streams in. loadAttachment builds the address with getUrlDownloadAttachment, then signs and
 * opens the connection. It copies the body in 1 KB chunks into the folder that the repository
 * later checks, posting a notification first and then percentages as they change. On failure the
 * partly written file is removed and the error is rethrown or wrapped, and the connection and
 * streams are closed in finally.
 */
package com.welrelia.approval.detail.model.source.remote;

import android.content.Context;

import com.welrelia.approval.detail.model.source.AttachmentAdapterDataSource;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.localnotification.LocalNotificationManager;
import com.welrelia.approval.utils.observable.DownloadObservableManager;
import com.welrelia.approval.utils.storage.InternalStorage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class AttachmentAdapterDataSourceRemote implements AttachmentAdapterDataSource {

    /**
     * Assigned from DownloadObservableManager.getInstance on every download before the copy loop,
     * and read only inside loadAttachment.
     */
    private DownloadObservableManager downloadObservableManager;

    @Override
    public void loadAttachment(Context context,
                               Integer processInstanceId,
                               Integer movementSequence,
                               Integer attachmentSequence,
                               String attachmentFileName) throws Exception {

        String urlDownloadAttachment = getUrlDownloadAttachment(processInstanceId, movementSequence, attachmentSequence);

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fileOutput = null;
        try {
            URL url = new URL(urlDownloadAttachment);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // Signing must happen before getResponseCode, because that call sends the request and
            // headers cannot be added afterwards.
            conn = CallService.signRequest(conn);

            // Any status other than 200 is thrown as an HTTP error carrying the status code, before
            // anything is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new WelreliaException(conn.getResponseMessage(), conn.getResponseCode() + "", "", "", WelreliaException.WelreliaErrorType.HTTP);

            is = conn.getInputStream();
            // The folder is built from processInstanceId and movementSequence as text, matching the
            // one the repository checks.
            fileOutput = InternalStorage.getOutputStream(
                    context,
                    attachmentFileName,
                    BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence
            );

            int totalSize = conn.getContentLength();
            long downloadedSize = 0;
            // oldPortion starts at 0, so a 0% value is never published. Only changes are sent,
            // which gives at most 100 increaseBar calls however many reads occur; a 1,024,000-byte
            // file takes about 1,000 reads of 1,024 bytes.
            int oldPortion = 0;

            byte[] buffer = new byte[1024];
            int bufferLength = 0; //used to store a temporary size of the buffer

            downloadObservableManager = DownloadObservableManager.getInstance(context);
            LocalNotificationManager localNotificationManager = new LocalNotificationManager(context);
            // The notification is posted once, after the output file is opened and before any
            // bytes are copied. It uses the same instance and attachment sequence that are later
            // passed to increaseBar.
            localNotificationManager.progressDownloadNotification(processInstanceId, attachmentSequence, attachmentFileName);

            // read returns the number of bytes actually filled, which can be under 1,024, so only
            // that many are written and counted; -1 ends the loop at end of stream.
            while ((bufferLength = is.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                // The product is computed in long so large files cannot overflow int. For example,
                // 512,000 of 1,024,000 bytes gives 50. An unknown length (-1) gives no progress.
                int percent = totalSize > 0 ? (int) ((downloadedSize * 100L) / totalSize) : 0;

                if (oldPortion != percent) {
                    downloadObservableManager.increaseBar(percent, processInstanceId, attachmentSequence);
                    oldPortion = percent;
                }
            }
        } catch (WelreliaException throwable) {
            // WelreliaException and IOException are rethrown unchanged after removeFile is called.
            InternalStorage.removeFile(context, attachmentFileName, BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence);
            throw throwable;
        } catch (IOException throwable) {
            // Removing the file matters because the repository treats any file present in the
            // folder as complete and would open a partial download locally on the next call.
            InternalStorage.removeFile(context, attachmentFileName, BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence);
            throw throwable;
        } catch (Exception throwable) {
            // Any other exception is wrapped in a WelreliaException. A null message or null cause
            // message becomes an empty string.
            InternalStorage.removeFile(context, attachmentFileName, BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence);
            Throwable cause = throwable.getCause();
            throw new WelreliaException(throwable.getMessage() == null ? "" : throwable.getMessage(), "", "", cause == null ? "" : cause.getMessage(), throwable);
        } catch (Throwable throwable) {
            // This branch also catches Errors, which the Exception branch does not, and converts
            // them the same way after removing the file.
            InternalStorage.removeFile(context, attachmentFileName, BpmConstants.ATTACHMENTS_DIR.getTextValue() + "/" + processInstanceId + movementSequence);
            Throwable cause = throwable.getCause();
            throw new WelreliaException(throwable.getMessage() == null ? "" : throwable.getMessage(), "", "", cause == null ? "" : cause.getMessage(), throwable);
        } finally {
            // This runs on every path, including the error thrown for a non-200 status.
            if (conn != null)
                conn.disconnect();
            if (fileOutput != null)
                fileOutput.close();
            if (is != null)
                is.close();
        }
    }

    @Override
    public String getUrlDownloadAttachment(Integer processInstanceId,
                                           Integer movementSequence,
                                           Integer attachmentSequence) {

        // BllConfiguration.getLoggedServer supplies the server base, and the substitutes flag
        // picks the v2 or v1 path.
        String loggedUrl = BllConfiguration.getLoggedServer().getUrl();
        if (SubstitutesUtilsKt.substitutesEnable()) {
            return loggedUrl +
                    "/process-management" +
                    "/api/v2/requests" +
                    "/" + processInstanceId +
                    "/attachments/download" +
                    "?movementSequence=" + movementSequence +
                    "&attachmentSequence=" + attachmentSequence;
        }

        // For instance 12, movement 3 and attachment 2, v1 appends
        // /bpm/api/v1/requests/12/attachments/2/download, which leaves out the movement. v2
        // appends
        // /process-management/api/v2/requests/12/attachments/download?movementSequence=3&attachmentSequence=2.
        return loggedUrl +
                "/bpm/api/v1/requests" +
                "/" + processInstanceId +
                "/attachments/" + attachmentSequence +
                "/download";
    }
}
