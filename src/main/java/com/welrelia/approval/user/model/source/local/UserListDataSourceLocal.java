/*
 * Serves user images from local storage: getUserImageStream resolves the image's path in the
 * images directory through InternalStorage and opens that file for reading, without using the url
 * argument.
 */
package com.welrelia.approval.user.model.source.local;

import android.content.Context;

import com.welrelia.approval.user.model.source.UserListDataSource;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.storage.InternalStorage;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class UserListDataSourceLocal implements UserListDataSource {

    @Override
    public void getUsers(CallBackRequisition<BPMUserVOCollection> callBackRequisition, Integer processInstanceId, Integer movementSequence, String assignee, Integer targetState, Integer subProcessTargetState, String pattern, Integer page, Integer pageSize, ArrayList<String> order) {

    }

    @Override
    public FileInputStream getUserImageStream(Context context, String imageName, String url) throws Exception {
            String filePath = InternalStorage.getFilePath(context, imageName, BpmConstants.IMAGES_DIR.getTextValue());
            File file = new File(filePath);
            // FileInputStream throws FileNotFoundException when no file exists at that path, and
            // the caller owns the returned stream and must close it.
            return new FileInputStream(file);
    }
}
