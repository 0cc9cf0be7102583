package sdk.fluig.com.bll.core.login.forgot.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import sdk.fluig.com.bll.core.R;

/**
 * Tells the user the password e-mail was sent. Its dismissal is reported to the host activity
 * when the host implements {@link Callback}.
 */
public class ForgotPasswordDialogFragment extends DialogFragment {

    public interface Callback {
        void onDismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.login_forgot_sent)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onDismiss();
        }
    }
}
