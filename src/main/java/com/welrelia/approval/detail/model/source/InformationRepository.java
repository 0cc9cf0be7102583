/*
 * Exposes the mobile HTML lookup to presenters by delegating to a remote source built in the
 * constructor. The remote source performs the HTTP request before returning, so callers wait for
 * the network.
 */
package com.welrelia.approval.detail.model.source;

import com.welrelia.approval.detail.model.source.remote.InformationDataSourceRemote;

public class InformationRepository implements InformationDataSource {

    private InformationDataSource informationDataSourceRemote;

    public InformationRepository() {
        this.informationDataSourceRemote = new InformationDataSourceRemote();
    }

    @Override
    public String getUrlHtmlForMobile(String processId, int processVersion, int processInstanceId, int movementSequence, boolean isEditable) throws Exception {
        return informationDataSourceRemote.getUrlHtmlForMobile(processId,processVersion,processInstanceId,movementSequence, isEditable);
    }
}
