/*
 * Hosts the app's main screen, where a bottom bar switches between tasks, notifications and
 * profile fragments in one container by hiding and showing them instead of replacing them.
 * onCreate binds the views, sets the title, forwards a "url" extra to LoadActivity, may ask for
 * the notification permission and builds the tabs. onNewIntent rebuilds the tabs when a substitute
 * is chosen. onResume registers a local receiver for token updates, which onPause unregisters, and
 * runs the consent-terms and use-policy checks, each guarded by a static flag on ApplicationBpm
 * that this class sets but never clears. The fragment manager's primary navigation fragment marks
 * the visible tab for the listener and for onResume.
 */
package com.welrelia.approval.main.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.claudiodegio.msv.MaterialSearchView;
import com.welrelia.approval.R;
import com.welrelia.approval.application.ApplicationBpm;
import com.welrelia.approval.async.VerifyUsePolicyAsyncTask;
import com.welrelia.approval.lgpd.LgpdUtilsKt;
import com.welrelia.approval.load.view.LoadActivity;
import com.welrelia.approval.main.model.source.NotificationRepository;
import com.welrelia.approval.main.presenter.NotificationFragmentPresenter;
import com.welrelia.approval.main.view.fragments.NotificationFragment;
import com.welrelia.approval.main.view.fragments.ProfileFragment;
import com.welrelia.approval.main.view.fragments.TasksTabFragment;
import com.welrelia.approval.substitutes.SubstitutesFragment;
import com.welrelia.approval.substitutes.SubstitutesUtilsKt;
import com.welrelia.approval.substitutes.data.ConsumeRepository;
import com.welrelia.approval.utils.Constants;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.firebase.PushActions;
import com.welrelia.approval.utils.observable.TaskMenuObservableManager;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

public class MainActivity extends AppCompatActivity {


    @BindView(R.id.task_list_toolbar)
    Toolbar taskListToolbar;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    @BindString(R.string.my_tasks)
    String myTasks;

    @BindString(R.string.alerts)
    String notifications;

    @BindView(R.id.choiceSubstitute)
    ImageView choiceSubstitute;

    /**
     * Tags under which the tab fragments are added to contentFrame; the navigation listener finds
     * existing fragments by these tags so it reuses them instead of adding a second copy.
     */
    private final String TAG_NOTIFICATION = "NOTIFICATION";
    private final String TAG_TABS = "TABS";
    private final String TAG_PROFILE = "PROFILE";

    @BindString(R.string.profile)
    String profile;

    /**
     * Replaced by a new instance on every setupBottomNavigationView call, so it always refers to
     * the tasks fragment added by the latest setup.
     */
    private TasksTabFragment tasksTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);

        // Binding must come first: every bound field is null until then, and the following calls
        // all use those fields.
        ButterKnife.bind(this);

        setSupportActionBar(taskListToolbar);

        // Must follow setSupportActionBar, because setTitle writes to the support action bar and
        // does nothing when there is none.
        setTitle();
        // A link passed in the "url" extra is forwarded to LoadActivity both as the
        // TASK_DETAIL_LINK extra and as the intent data URI, once: a recreated activity keeps the
        // extra but has forwarded it already.
        if (savedInstanceState == null && getIntent().hasExtra("url")) {
            String link = getIntent().getStringExtra("url");
            startActivity(new Intent(this, LoadActivity.class)
                    .putExtra(BpmIntentTag.TASK_DETAIL_LINK.name(), link).setData(Uri.parse(link)));
        }
        // Ask for the notification permission on Android 13 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, Constants.REQUEST_LOCAL_NOTIFICATION);
            }
        }

        verifyEnableSubstituteButton();

        setupBottomNavigationView();

        logoutChannelIdValidation();
        // Opens the substitute picker as a dialog fragment; a choice made there comes back through
        // onNewIntent with the SUBSTITUTE_SELECTED extra.
        choiceSubstitute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubstitutesFragment substitutesFragment = new SubstitutesFragment();
                substitutesFragment.show(getSupportFragmentManager(), substitutesFragment.getTag());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A chosen substitute clears the cached task menu objects, updates the title and rebuilds
        // the tab fragments from scratch.
        if (intent.hasExtra("SUBSTITUTE_SELECTED")) {
            TaskMenuObservableManager.getInstance(this).clearObjects();
            setTitle();
            setupBottomNavigationView();
        }
    }

    /**
     * Removes every fragment the manager holds, including ones restored after recreation or added
     * by an earlier call, each in its own immediate commit. It then adds a new TasksTabFragment
     * under TAG_TABS and makes it primary, so the listener and onResume always find a primary
     * fragment.
     */
    private void setupBottomNavigationView() {
        tasksTabFragment = new TasksTabFragment();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.contentFrame, tasksTabFragment, TAG_TABS);
        fragmentTransaction.setPrimaryNavigationFragment(tasksTabFragment);
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commitNowAllowingStateLoss();

        // No fragment transaction follows from this selection: on the first setup no listener is
        // attached yet, and on later setups the earlier listener sees a TasksTabFragment as
        // primary and returns false.
        bottomNavigationView.setSelectedItemId(R.id.action_tasks);
        // A recreated activity gets only the tasks tab back, so the bar must not restore the
        // selection of another tab.
        bottomNavigationView.setSaveEnabled(false);

        // Expands the app bar without animation and closes the search on every tap. Tapping the
        // tab that is already primary returns false and changes nothing. Otherwise the target
        // fragment is shown, or created and added the first time, the current one is hidden, and
        // the target becomes primary, all in one immediate commit. Hidden fragments stay in the
        // manager, so they keep their state between tab switches.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                appbar.setExpanded(true, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                searchView.closeSearch();

                Fragment currentFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
                Fragment selectedFragment = null;

                switch (item.getItemId()) {
                    case R.id.action_tasks:
                        if (currentFragment instanceof TasksTabFragment) {
                            return false;
                        }

                        setTitle();
                        // Never null here, because setup always adds the tasks fragment under
                        // TAG_TABS.
                        selectedFragment = getSupportFragmentManager().findFragmentByTag(TAG_TABS);
                        fragmentTransaction.show(selectedFragment);

                        verifyEnableSubstituteButton();

                        break;
                    case R.id.action_notification:
                        if (currentFragment instanceof NotificationFragment) {
                            return false;
                        }

                        getSupportActionBar().setTitle(notifications);

                        selectedFragment = getSupportFragmentManager().findFragmentByTag(TAG_NOTIFICATION);

                        if (selectedFragment == null) {
                            selectedFragment = new NotificationFragment();
                            // The presenter is created only together with a new fragment and is
                            // not kept by this activity. Because setup removes every fragment, a
                            // notification fragment found by tag was added by this listener along
                            // with its presenter.
                            new NotificationFragmentPresenter(MainActivity.this, new NotificationRepository(), (NotificationFragment) selectedFragment);
                            fragmentTransaction.add(R.id.contentFrame, selectedFragment, TAG_NOTIFICATION);
                        } else {
                            fragmentTransaction.show(selectedFragment);
                        }
                        choiceSubstitute.setVisibility(View.GONE);
                        break;
                    case R.id.action_account:
                        if (currentFragment instanceof ProfileFragment) {
                            return false;
                        }
                        getSupportActionBar().setTitle(profile);

                        selectedFragment = getSupportFragmentManager().findFragmentByTag(TAG_PROFILE);

                        if (selectedFragment == null) {
                            selectedFragment = new ProfileFragment();
                            fragmentTransaction.add(R.id.contentFrame, selectedFragment, TAG_PROFILE);
                        } else {
                            fragmentTransaction.show(selectedFragment);
                        }
                        choiceSubstitute.setVisibility(View.GONE);
                        break;
                }
                // currentFragment is the primary fragment that setup or an earlier selection set,
                // so there is always one to hide.
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.setPrimaryNavigationFragment(selectedFragment);
                fragmentTransaction.setReorderingAllowed(true);
                fragmentTransaction.commitNowAllowingStateLoss();
                return true;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Elevation 0 while the tasks tab is primary and 6 for the other tabs; it is set only
        // here.
        if (getSupportFragmentManager().getPrimaryNavigationFragment() instanceof TasksTabFragment) {
            appbar.setElevation(0);
        } else {
            appbar.setElevation(6);
        }
        pushRegister();
        try {
            // Terms are shown at most once per process. If the check or the display throws, the
            // exception is printed and the flag stays false, so the next resume tries again.
            if (!ApplicationBpm.consentTermsShowed &&
                   LgpdUtilsKt.userNeedToAcceptTerms(MainActivity.this, LgpdUtilsKt.getIdentifierToLgpdPreferences())) {
                LgpdUtilsKt.toConsentTerms(MainActivity.this);
                ApplicationBpm.consentTermsShowed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set as soon as the task starts, not when it finishes, so later resumes do
        // not run the use-policy check again even if it fails.
        if (!ApplicationBpm.consentTermsVerified && SubstitutesUtilsKt.usePolicyEnable()) {
            new VerifyUsePolicyAsyncTask(this).execute();
            ApplicationBpm.consentTermsVerified = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in pushRegister, so the receiver only gets broadcasts while
        // the activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(firebaseTokenUpdateReceiver);
    }

    /**
     * Runs on every resume: it listens for token update broadcasts until the next pause, asks
     * PushActions to register, and clears the channel id flag.
     */
    private void pushRegister() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(firebaseTokenUpdateReceiver,
                        new IntentFilter("ACTION_UPDATE_FIREBASE_TOKEN"));
        refreshFirebaseToken();
        BpmSharedPreferences.saveChannelIdState(this, false);
    }

    /**
     * Runs once in onCreate. If the channel id flag is set, it marks push notifications as
     * enabled, stores an empty token and clears the flag.
     */
    private void logoutChannelIdValidation() {
        if (BpmSharedPreferences.isChannelIdActive(this)) {
            BpmSharedPreferences.savePushNotificationState(this, true);
            BpmSharedPreferences.saveFirebaseToken(this, "");
            BpmSharedPreferences.saveChannelIdState(this, false);
        }
    }

    /**
     * Builds a new PushActions on each call; it is used by both pushRegister and the broadcast
     * receiver.
     */
    private void refreshFirebaseToken() {
        PushActions firebasePushActions = new PushActions(this);
        firebasePushActions.pushRegister();
    }

    /**
     * Each local "ACTION_UPDATE_FIREBASE_TOKEN" broadcast received while resumed runs the push
     * registration again.
     */
    private final BroadcastReceiver firebaseTokenUpdateReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshFirebaseToken();
                }
            };

    /**
     * Shows the selected substitute's name when the substitutes repository has one, and the
     * my_tasks string otherwise; the repository is asked twice, once for the check and once for
     * the name.
     */
    private void setTitle() {
        if (getSupportActionBar() != null) {
            if (ConsumeRepository.Companion.provideSubstitutesRepository().getSubstituteSelected() != null) {
                getSupportActionBar().setTitle(ConsumeRepository.Companion.provideSubstitutesRepository().getSubstituteSelected().getName());
            } else {
                getSupportActionBar().setTitle(myTasks);
            }
        }
    }

    /**
     * Check if Button from substitute should be shown or hidden based on substitutes be enabled
     */
    private void verifyEnableSubstituteButton() {
        if (SubstitutesUtilsKt.substitutesEnable()) {
            choiceSubstitute.setVisibility(View.VISIBLE);
        } else {
            choiceSubstitute.setVisibility(View.GONE);
        }
    }
}
