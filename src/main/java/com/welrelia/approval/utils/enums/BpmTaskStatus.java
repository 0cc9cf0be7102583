/*
 * Five task statuses, from NOT_COMPLETED through to CANCELED.
 */
package com.welrelia.approval.utils.enums;

public enum BpmTaskStatus {
    NOT_COMPLETED, PENDING_CONSENSUS, COMPLETED, TRANSFERRED, CANCELED
}
