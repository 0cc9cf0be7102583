/*
 * Task SLA states: OPEN, ON_TIME, WARNING and EXPIRED.
 */
package com.welrelia.approval.utils.enums;

public enum BpmTaskSlaStatus {
    OPEN, ON_TIME, WARNING, EXPIRED
}
