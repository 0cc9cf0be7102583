/*
 * Shows the signed-in user's profile card and account actions. After ButterKnife binds the views,
 * a token refresh runs, and only on success does Picasso load the user's picture. A loaded picture
 * reveals the name, e-mail and a blurred backdrop; otherwise an error placeholder replaces the
 * loading indicator. Logout goes through a confirmation dialog built by the shared
 * bpmMessagesManager and, on success, clears local session state and restarts at the splash
 * screen. Async callbacks check getView(), because onDestroyView unbinds every bound field.
 */
package com.welrelia.approval.main.view.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.approval.R;
import com.welrelia.approval.application.ApplicationBpm;
import com.welrelia.approval.splash.view.SplashActivity;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.substitutes.data.ConsumeRepository;
import com.welrelia.approval.terms.TermsWebViewActivity;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.firebase.PushActions;
import com.welrelia.approval.utils.image.BpmImageUtils;
import com.welrelia.approval.utils.image.PicassoImageHandler;
import com.welrelia.approval.utils.message.BpmMessageButtonAction;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.welrelia.approval.utils.observable.TaskMenuObservableManager;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;
import com.welrelia.approval.utils.storage.InternalStorage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.bll.core.BllLoginService;
import sdk.fluig.com.bll.core.callback.LogoutCallBack;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.datasource.model.core.User;
import sdk.fluig.com.ui.components.utils.ComponentUtils;

public class ProfileFragment extends Fragment {

    @BindView(R.id.user_image_background)
    LinearLayout userImageBackground;

    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_email)
    TextView userEmail;

    @BindView(R.id.logout)
    TextView logout;

    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;

    @BindView(R.id.loading_profile)
    LinearLayout loadingProfile;

    @BindView(R.id.loading_logout)
    LinearLayout loadingLogout;

    @BindView(R.id.user_image_circle)
    LinearLayout userImageCircle;

    @BindView(R.id.user_image_error)
    LinearLayout userImageError;

    @BindView(R.id.wait_view)
    LinearLayout waitView;

    @BindView(R.id.main_view)
    LinearLayout mainView;

    @BindView(R.id.switch_push)
    SwitchCompat switchPush;

    private Unbinder bind;
    /**
     * Kept as a field so that closeDialog, in the button actions and in onDestroyView, acts on the
     * dialog this manager built.
     */
    private BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
    /**
     * Non-null once the logout prompt has been opened; onDestroyView uses that to decide whether
     * to close it.
     */
    private AlertDialog customMessageDialog;
    /**
     * Read once per view creation. The picture callback uses it for the name and e-mail, and
     * blurredBackgroundImageConfig uses its login to locate the image file.
     */
    private User loggedUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.profile_frag, container, false);
        // Must come before the setup calls, which dereference the bound fields.
        bind = ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        setupLogoutAction();
        setupPushNotification();
        setupPrivacyPolicy();

        loggedUser = BllConfiguration.getLoggedUser();
        loadingProfile.setVisibility(View.VISIBLE);

        // The picture is only requested after a token refresh succeeds. On failure the loading
        // indicator gives way to the error placeholder, as when the picture fails. Nothing runs
        // once the view is destroyed and unbound.
        BllLoginService.doRefreshTokens(getContext(), new RefreshTokenCallBack() {
            @Override
            public void onRefreshSuccess() {
                if (getView() == null) return;
                setupUserImage();
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {
                if (getView() == null) return;
                loadingProfile.setVisibility(View.GONE);
                userImageError.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears everything already in the menu, including items the host added, so this screen
        // shows none.
        menu.clear();
    }

    private void setupLogoutAction() {
        TextView loadingMessage = loadingLogout.findViewById(R.id.loading_text);
        loadingMessage.setText(getContext().getResources().getString(R.string.wait));
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and stored so that onDestroyView can close
                // it.
                customMessageDialog = bpmMessagesManager.getCustomMessageDialog(getContext(), getContext().getString(R.string.do_logout),
                        null, null, getLogoutOkAction(), getLogoutCancelAction());
                customMessageDialog.show();
            }
        });
    }

    @NonNull
    private BpmMessageButtonAction getLogoutCancelAction() {
        final BpmMessageButtonAction action = new BpmMessageButtonAction();
        action.setButtonLabel(getContext().getString(R.string.cancel));
        action.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog this manager currently holds, which is the logout prompt.
                bpmMessagesManager.closeDialog();
            }
        });
        return action;
    }

    @NonNull
    private BpmMessageButtonAction getLogoutOkAction() {
        final BpmMessageButtonAction action = new BpmMessageButtonAction();
        action.setButtonLabel(getContext().getString(R.string.ok));
        action.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt closes first, then waitView covers the main content until the logout
                // callback restores it or leaves the screen.
                bpmMessagesManager.closeDialog();
                waitView.setVisibility(View.VISIBLE);
                mainView.setVisibility(View.GONE);
                // Taken now: the fragment may be detached, e.g. by a rotation, before logout ends.
                final FragmentActivity activity = getActivity();
                BllLoginService.doLogout(getContext(), new LogoutCallBack() {
                    @Override
                    public void onLogoutSuccess() {
                        // The selected substitute is cleared in its repository only when
                        // substitutes are enabled.
                        if (SubstitutesUtilsKt.substitutesEnable()) {
                            ConsumeRepository.Companion.provideSubstitutesRepository().setSubstituteSelected(null);
                        }
                        // Session leftovers are cleared in turn: task-menu objects, the stored
                        // push and channel-id states, shown notifications, the cache and the
                        // consent-terms flag. Only then does the splash screen start.
                        TaskMenuObservableManager.getInstance(activity).clearObjects();
                        BpmSharedPreferences.savePushNotificationState(activity, false);
                        BpmSharedPreferences.saveChannelIdState(activity, true);
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                        notificationManager.cancelAll();
                        InternalStorage.deleteCache(activity);
                        ApplicationBpm.consentTermsShowed = false;
                        Intent it = new Intent(activity, SplashActivity.class);
                        activity.startActivity(it);
                        // Finishing the captured activity removes it from the back stack, so
                        // pressing back from the splash screen does not return here.
                        activity.finish();
                    }

                    @Override
                    public void onLogoutFail(WelreliaException e) {
                        // Unlike the success path, failure touches bound views, so it stops if the
                        // view is gone.
                        if (getView() == null) return;
                        waitView.setVisibility(View.GONE);
                        mainView.setVisibility(View.VISIBLE);
                        showErrorMessage(e);
                    }
                });
            }
        });
        return action;
    }

    private void setupPushNotification() {
        boolean isEnabled = BpmSharedPreferences.isPushNotificationEnabled(getContext());
        // The stored state is applied before the listener is attached, so this initial setChecked
        // neither re-saves it nor calls PushActions.
        switchPush.setChecked(isEnabled);

        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FragmentActivity activity = getActivity();
                // The flag is saved first, then PushActions receives the same value; this runs on
                // every toggle.
                BpmSharedPreferences.savePushNotificationState(activity, isChecked);
                new PushActions(activity).pushChangeStatus(isChecked);

            }
        });
    }

    private void setupPrivacyPolicy() {
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTermsHtml();
            }
        });
    }

    private void setupUserImage() {
        // Without a context, no request is made and the error placeholder shows directly.
        if (getContext() != null) {
            // A separate Picasso instance that registers PicassoImageHandler, so requests that
            // handler accepts are loaded through it; debug indicators are off.
            Picasso picasso = new Picasso.Builder(getContext())
                    .indicatorsEnabled(false)
                    .addRequestHandler(new PicassoImageHandler(getContext()))
                    .build();

            // resize plus centerCrop scales the image to fill 75 by 75 and crops the overflow; for
            // example, 150 by 100 becomes about 112 by 75, and then its middle 75 by 75 is kept.
            picasso.load(BpmImageUtils.getLoggedUserImageUrl())
                    .resize(75, 75)
                    .centerCrop()
                    .into(profileImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (getView() == null) return;
                            loadingProfile.setVisibility(View.GONE);
                            userImageCircle.setVisibility(View.VISIBLE);
                            // The name and e-mail appear only after the picture loads; on error
                            // they stay hidden.
                            blurredBackgroundImageConfig();

                            userName.setVisibility(View.VISIBLE);
                            userName.setText(loggedUser.getName());

                            userEmail.setVisibility(View.VISIBLE);
                            userEmail.setText(loggedUser.getEmail());
                        }

                        @Override
                        public void onError() {
                            if (getView() == null) return;
                            loadingProfile.setVisibility(View.GONE);
                            userImageError.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            loadingProfile.setVisibility(View.GONE);
            userImageError.setVisibility(View.VISIBLE);
        }
    }

    private void blurredBackgroundImageConfig() {
        // Reads the file stored under the user's login in the images directory, not the bitmap
        // Picasso just displayed.
        Bitmap bitmap = BitmapFactory.decodeFile(InternalStorage.getFilePath(getContext(), loggedUser.getLogin(), BpmConstants.IMAGES_DIR.getTextValue()));
        // Example: a 200 by 120 file is halved to 100 by 60, blurred with radius 25, then
        // stretched back to 200 by 120. The blur works on a quarter of the pixels, and the stretch
        // softens it further. Integer division drops a pixel on odd sizes, so 75 becomes 37.
        Bitmap newImg = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        newImg = ComponentUtils.addBlur(getContext(), newImg, 25);
        Bitmap finalImage = Bitmap.createScaledBitmap(newImg, bitmap.getWidth(), bitmap.getHeight(), true);
        userImageBackground.setBackground(new BitmapDrawable(getResources(), finalImage));
    }


    private void showErrorMessage(Exception exception) {
        // A local manager, so closeDialog in onDestroyView does not reach this dialog.
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
        AlertDialog dialog = bpmMessagesManager.getMessageDialog(getContext(), exception, null, null);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // closeDialog is called only if the logout prompt was ever built.
        if (customMessageDialog != null) {
            bpmMessagesManager.closeDialog();
        }

        // Nulls every bound field, which is why later callbacks check getView() before touching
        // them.
        bind.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Repeats the call made in onCreateView.
        setHasOptionsMenu(true);
    }

    private void loadTermsHtml() {
        String urlBase = "file:///android_asset/html/";
        String fileName = getString(R.string.file_name_terms);
        String folder = "terms/";
        String url = urlBase + folder + fileName;

        Intent it = new Intent(getContext(), TermsWebViewActivity.class);
        it.putExtra(BpmIntentTag.URL.name(), url);

        // Needs an attached activity.
        getActivity().startActivity(it);
    }
}
