/*
 * The two task list kinds: my tasks and delayed tasks.
 */
package com.welrelia.approval.utils.enums;

public enum BpmTaskType {
    MY_TASKS, DELAYED_TASKS
}
