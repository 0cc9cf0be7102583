/*
 * Defines a call that returns the mobile HTML address for one process movement directly rather
 * than by callback, or throws.
 */
package com.welrelia.approval.detail.model.source;

public interface InformationDataSource {

    String getUrlHtmlForMobile(String processId,
                                      int processVersion,
                                      int processInstanceId,
                                      int movementSequence,
                                      boolean isEditable) throws Exception;
}
