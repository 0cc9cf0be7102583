/*
 * Menu action states: sending, sent, progress and menu reload.
 */
package com.welrelia.approval.utils.enums;

public enum BpmMenuAction {
    SENDING_ACTION, SENT_ACTION, PROGRESS_ACTION, RELOAD_MENU_ACTION
}
