/*
 * Builds the app's error and message UI: centred snackbars, dialogs and inline views made from the
 * error_default layout, plus an empty-results view. Exceptions become text through
 * getErrorMessage, connection failures get fixed strings and an image instead, and caller text
 * fills the same layout. Each dialog path goes through setupDialog, which wires the OK and
 * optional extra buttons and stores the built dialog in a field. The default OK button and
 * closeDialog both dismiss through that field, so they act on the most recently built dialog.
 */
package com.welrelia.approval.utils.message;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrelia.approval.R;
import com.google.android.material.snackbar.Snackbar;

import sdk.fluig.com.core.exceptions.WelreliaException;

public class BpmMessagesManager {

    /**
     * Set on each setupDialog call and overwritten by the next one, so it only ever refers to the
     * latest dialog built here.
     */
    private AlertDialog alertDialog;

    /**
     * Static and independent of any stored dialog; the bar gets the default grey background and
     * horizontally centred text.
     */
    public static void showSnackMessage(Context context, View view, String message, int time){
        Snackbar snackbar = Snackbar.make(view, message, time);
        snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.defaultGrey));
        // snackbar_text is the Material library's own id for the snackbar's message view.
        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackBarText.setGravity(Gravity.CENTER_HORIZONTAL);
        snackBarText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.show();
    }

    /**
     * Prints the stack trace on every call. For a WelreliaException it joins message and detailed
     * message with a blank line, e.g. "Timeout" and "Server busy" give "Timeout\n\nServer busy". A
     * null or empty part is dropped along with the separator, and two missing parts give "". Other
     * exceptions return getMessage(), which may be null.
     */
    public String getErrorMessage(Exception ex){
        ex.printStackTrace();
        if(ex instanceof WelreliaException){
            WelreliaException welreliaException = (WelreliaException) ex;
            String message = "";
            if(welreliaException.getMessage() != null && !welreliaException.getMessage().isEmpty()){
                message = message + welreliaException.getMessage();
            }
            if(welreliaException.getDetailedMessage() != null && !welreliaException.getDetailedMessage().isEmpty()){
                if(!message.isEmpty()){
                    message = message + "\n\n";
                }
                message = message + welreliaException.getDetailedMessage();
            }
            return message;
        } else {
            return ex.getMessage();
        }
    }

    private boolean isConnectionError(Exception ex){
        // Only a WelreliaException of type CONNECTION counts. Anything else gets the generic error
        // layout.
        return ex instanceof WelreliaException && ((WelreliaException) ex).getWelreliaErrorType() == WelreliaException.WelreliaErrorType.CONNECTION;
    }

    /**
     * Builds but does not show the dialog; the caller calls show() on the result.
     */
    public AlertDialog getMessageDialog(Context context, Exception ex, BpmMessageButtonAction okAction, BpmMessageButtonAction additionalButtonAction){
        View dialogLayout = getErrorLayout(context, ex);
        return setupDialog(context, dialogLayout, okAction, additionalButtonAction);
    }

    public AlertDialog getMessageDialog(Context context, String errorMessage, BpmMessageButtonAction okAction, BpmMessageButtonAction additionalButtonAction){
        View dialogLayout = getErrorLayout(context, errorMessage);
        return setupDialog(context, dialogLayout, okAction, additionalButtonAction);
    }

    private AlertDialog setupDialog(Context context, View dialogLayout, BpmMessageButtonAction okAction, BpmMessageButtonAction additionalButtonAction) {
        AlertDialog.Builder dialogoBuilder = new AlertDialog.Builder(context);
        Button buttonOk = dialogLayout.findViewById(R.id.button_ok_error_dialog);
        dialogoBuilder.setView(dialogLayout);
        // A supplied action replaces both the label and the click behaviour of the OK button.
        if(okAction != null){
            String buttonTitle = okAction.getButtonLabel();
            View.OnClickListener onClickListener = okAction.getClickListener();
            buttonOk.setOnClickListener(onClickListener);
            buttonOk.setText(buttonTitle);
        } else {
            // Reads the alertDialog field when clicked; it is assigned below before the dialog can
            // be shown.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            buttonOk.setText(context.getResources().getString(R.string.ok));
        }
        // The extra button is made visible only here, so passing null leaves whatever visibility
        // the layout gives it.
        if(additionalButtonAction != null){
            String buttonTitle = additionalButtonAction.getButtonLabel();
            View.OnClickListener onClickListener = additionalButtonAction.getClickListener();
            Button button = dialogLayout.findViewById(R.id.button_additional);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(onClickListener);
            button.setText(buttonTitle);
        }
        alertDialog = dialogoBuilder.create();
        // The window exists once create() has run, so the scale animation is set before the caller
        // shows the dialog.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
        return alertDialog;
    }

    /**
     * The message is built even for connection errors, so the stack trace is always printed, but
     * in that case the fixed no-connection text replaces it.
     */
    private View getErrorLayout(Context context, Exception ex){
        String message = getErrorMessage(ex);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.error_default, null);
        TextView errorTitle = dialogLayout.findViewById(R.id.error_title);
        TextView errorDescription = dialogLayout.findViewById(R.id.error_description);
        ImageView errorImage = dialogLayout.findViewById(R.id.error_image);
        if(isConnectionError(ex)){
            errorImage.setImageResource(R.drawable.connection_error);
            errorTitle.setText(context.getResources().getString(R.string.connection_failure));
            errorDescription.setText(context.getResources().getString(R.string.no_internet_connection));
        } else {
            errorImage.setImageResource(R.drawable.error_image);
            errorTitle.setText(context.getResources().getString(R.string.an_error_has_ocurred));
            // A null message is still set, which TextView shows as empty; only empty or blank text
            // such as "  " hides the description.
            if (message == null || !message.trim().isEmpty()) {
                errorDescription.setText(message);
                errorDescription.setMovementMethod(new ScrollingMovementMethod());
            } else {
                errorDescription.setVisibility(View.GONE);
            }
        }
        return dialogLayout;
    }

    /**
     * Same layout as the exception overload, but with no connection branch, so a caller's text
     * always gets the generic error image and title.
     */
    private View getErrorLayout(Context context, String errorMessage){
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.error_default, null);
        TextView errorTitle = dialogLayout.findViewById(R.id.error_title);
        TextView errorDescription = dialogLayout.findViewById(R.id.error_description);
        ImageView errorImage = dialogLayout.findViewById(R.id.error_image);
        errorImage.setImageResource(R.drawable.error_image);
        errorTitle.setText(context.getResources().getString(R.string.an_error_has_ocurred));
        if (errorMessage == null || !errorMessage.trim().isEmpty()) {
            errorDescription.setText(errorMessage);
            errorDescription.setMovementMethod(new ScrollingMovementMethod());
        } else {
            errorDescription.setVisibility(View.GONE);
        }
        return dialogLayout;
    }

    public View getMessageView(Context context, Exception ex){
        View dialogLayout = getErrorLayout(context, ex);
        // Hiding the button container turns the dialog layout into an inline view with no OK or
        // extra button.
        dialogLayout.findViewById(R.id.button_container).setVisibility(View.GONE);
        return dialogLayout;
    }

    public View getMessageView(Context context, String message){
        View dialogLayout = getErrorLayout(context, message);
        dialogLayout.findViewById(R.id.button_container).setVisibility(View.GONE);
        return dialogLayout;
    }

    /**
     * Argument order differs from the other builders: the message comes before the context.
     */
    public View getEmptyResultsView(String message, Context context){
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.empty_results, null);
        TextView textViewMessage = dialogLayout.findViewById(R.id.text_empty_result);
        textViewMessage.setText(message);
        return dialogLayout;
    }

    public AlertDialog getCustomMessageDialog(Context context, String title, String message, Integer imageId, BpmMessageButtonAction okAction, BpmMessageButtonAction additionalButtonAction) {
        View dialogLayout = getCustomLayout(context, title, message, imageId);
        return setupDialog(context, dialogLayout, okAction, additionalButtonAction);
    }

    private View getCustomLayout(Context context, String title, String description, Integer imageId){
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.error_default, null);
        TextView errorTitle = dialogLayout.findViewById(R.id.error_title);
        TextView errorDescription = dialogLayout.findViewById(R.id.error_description);
        ImageView errorImage = dialogLayout.findViewById(R.id.error_image);
        // A null image id hides the image; title and description are likewise hidden when null or
        // blank.
        if(imageId != null) {
            errorImage.setImageResource(imageId);
        } else {
            errorImage.setVisibility(View.GONE);
        }
        if (title != null && !title.trim().isEmpty()) {
            errorTitle.setText(title);
        } else {
            errorTitle.setVisibility(View.GONE);
        }
        if (description != null && !description.trim().isEmpty()) {
            errorDescription.setText(description);
            errorDescription.setMovementMethod(new ScrollingMovementMethod());
        } else {
            errorDescription.setVisibility(View.GONE);
        }
        return dialogLayout;
    }

    /**
     * Dismisses only the last dialog built; before any dialog has been built the field is null and
     * this throws NullPointerException.
     */
    public void closeDialog(){
        this.alertDialog.dismiss();
    }
}
