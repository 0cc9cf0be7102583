/*
 * Named settings that each hold either an int or a text value. The unused kind keeps its default,
 * so PAGE_SIZE.getTextValue() returns null and BPM_LOG.getValue() returns 0.
 */
package com.welrelia.approval.utils.enums;

public enum BpmConstants {
    PAGE_SIZE(20),
    EXPAND_APP_DECISION_INFO("appDecisionInfo"),
    MAX_PROGRESS(120),
    ATTACHMENTS_DIR("attachments"),
    IMAGES_DIR("profile_images"),
    BPM_LOG("bpm_log");

    private int value;
    private String textValue;

    BpmConstants(int value) {
        this.value = value;
    }

    BpmConstants(String textValue) {
        this.textValue = textValue;
    }

    public int getValue() {
        return value;
    }

    public String getTextValue() {
        return textValue;
    }
}
