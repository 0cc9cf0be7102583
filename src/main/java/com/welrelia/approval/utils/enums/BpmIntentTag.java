/*
 * Intent tags, one per value such as task, URL or title.
 */
package com.welrelia.approval.utils.enums;

public enum BpmIntentTag {
    TASK, TARGET_STATE, URL, PROCESS_INSTANCE_ID, APPROVAL_TITLE, TASK_DETAIL_LINK, MOVE_REQUEST
}
