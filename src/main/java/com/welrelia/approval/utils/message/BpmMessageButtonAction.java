package com.welrelia.approval.utils.message;

import android.view.View;

/**
 * A button of a message dialog built by BpmMessagesManager: its label and what a click does.
 */
public class BpmMessageButtonAction {

    private String buttonLabel;
    private View.OnClickListener clickListener;

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
