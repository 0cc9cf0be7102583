/*
 * Kinds of history entry: movement, observation and attachment.
 */
package com.welrelia.approval.utils.enums;

public enum BpmHistoryType {
    MOVEMENT, OBSERVATION, ATTACHMENT
}
