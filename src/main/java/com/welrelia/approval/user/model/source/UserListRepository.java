/*
 * Sends user queries straight to the remote source and picks where a user's image stream comes
 * from. If the images directory has a file for the user whose modification time is within the last
 * day, the local source supplies the stream. Otherwise the remote source does. Both sources are
 * created in the constructor.
 */
package com.welrelia.approval.user.model.source;

import android.content.Context;

import com.welrelia.approval.user.model.source.local.UserListDataSourceLocal;
import com.welrelia.approval.user.model.source.remote.UserListDataSourceRemote;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.storage.InternalStorage;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class UserListRepository implements UserListDataSource {
    private UserListDataSource userListDataSourceRemote;
    private UserListDataSource userListDataSourceLocal;

    public UserListRepository() {
         userListDataSourceRemote = new UserListDataSourceRemote();
         userListDataSourceLocal = new UserListDataSourceLocal();
    }

    /**
     * No local branch exists here: every user query goes to the remote source.
     */
    @Override
    public void getUsers(CallBackRequisition<BPMUserVOCollection> callBackRequisition, Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order) {
        userListDataSourceRemote.getUsers(callBackRequisition, processInstanceId, movementSequence, assignee, targetState, subProcessTargetState, pattern, page, pageSize, order);
    }

    @Override
    public FileInputStream getUserImageStream(Context context, String userId, String imageURL) throws Exception {
        FileInputStream fileInputStream = null;
        // The userId serves as the file name inside the images directory, so image freshness is
        // tracked per user.
        if (InternalStorage.fileExists(context, userId, BpmConstants.IMAGES_DIR.getTextValue())) {
            String fileLocation = InternalStorage.getFilePath(context, userId, BpmConstants.IMAGES_DIR.getTextValue());
            File file =  new File(fileLocation);

            // Gives the time one day ago, for example now 1,000,000,000 ms minus 86,400,000 ms
            // leaves 913,600,000 ms.
            long timeToVerify = Calendar.getInstance().getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

            // With that cutoff, a file modified at 950,000,000 ms counts as fresh and is read
            // locally, while one modified at 900,000,000 ms goes to the remote source.
            if(file.lastModified() > timeToVerify) {
                fileInputStream = userListDataSourceLocal.getUserImageStream(context, userId, imageURL);
            }
            else {
                fileInputStream = userListDataSourceRemote.getUserImageStream(context, userId, imageURL);
            }
        } else {
            // With no file stored for the user, only the remote source can supply the stream;
            // exceptions from either source reach the caller through throws Exception.
            fileInputStream = userListDataSourceRemote.getUserImageStream(context, userId, imageURL);
        }

        return fileInputStream;
    }
}
