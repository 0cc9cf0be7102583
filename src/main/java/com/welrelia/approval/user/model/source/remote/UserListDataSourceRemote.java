/*
 * Fetches assignee candidates and user images from the server. getUsers picks the v2 or the
 * original REST client depending on whether substitutes are enabled, passes every argument through
 * unchanged and lets the callback receive the result. getUserImageStream downloads an image over a
 * signed, instrumented connection, copies it into the images directory under imageName and then
 * opens the stored file for the caller. Failures surface as IOException or WelreliaException.
 */
package com.welrelia.approval.user.model.source.remote;

import android.content.Context;

import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.user.model.source.UserListDataSource;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.storage.InternalStorage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.api.rest.v2.bpm.CallServiceV2;
import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class UserListDataSourceRemote implements UserListDataSource {

    @Override
    public void getUsers(CallBackRequisition<BPMUserVOCollection> callBackRequisition, Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order) {
        // The flag is checked on every call, so a change takes effect on the next request; both
        // branches make the same getPossibleAssignees call with the same arguments.
        if (SubstitutesUtilsKt.substitutesEnable()) {
            CallServiceV2.Builder builder = new CallServiceV2.Builder(callBackRequisition);
            CallServiceV2 callService = builder.build();
            callService.getPossibleAssignees(processInstanceId, movementSequence, assignee, targetState, subProcessTargetState, pattern, page, pageSize, order)
                    .executeCallBack();
        } else {
            CallService.Builder builder = new CallService.Builder(callBackRequisition);
            CallService callService = builder.build();
            callService.getPossibleAssignees(processInstanceId, movementSequence, assignee, targetState, subProcessTargetState, pattern, page, pageSize, order)
                    .executeCallBack();
        }
    }

    @Override
    public FileInputStream getUserImageStream(Context context, String imageName, String url) throws Exception {
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // The connection is wrapped for Firebase performance monitoring and then passed
            // through CallService.signRequest before any stream is opened.
            connection = CallService.signRequest((HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection()));
            is = connection.getInputStream();

            fileOutputStream = InternalStorage.getOutputStream(context, imageName,
                    BpmConstants.IMAGES_DIR.getTextValue());

            int responseCode = connection.getResponseCode();

            // When the status is not 200 and getInputStream has not already thrown, the copy is
            // skipped and the method falls through to return null, so callers must handle a null
            // stream.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();

                // Copies in 1024-byte chunks until read returns -1; bufferLength limits each
                // write, so a final read of 300 bytes writes exactly 300.
                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                while ((bufferLength = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }

                // The file is reopened by path instead of returning the network stream, because
                // the finally block closes the connection, the input stream and the output stream
                // before the caller reads anything.
                String filePath = InternalStorage.getFilePath(context, imageName, BpmConstants.IMAGES_DIR.getTextValue());
                File file = new File(filePath);
                return new FileInputStream(file);
            }
        } catch (WelreliaException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new WelreliaException(e.getMessage()==null? "":e.getMessage(), "", "",
                    (e.getCause()!=null)?e.getCause().getMessage():"",  e);
        } catch (Throwable throwable) {
            throw new WelreliaException(throwable.getMessage()==null? "":throwable.getMessage(), "", "",
                    (throwable.getCause()!=null)?throwable.getCause().getMessage():"",  throwable);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        return null;
    }
}
