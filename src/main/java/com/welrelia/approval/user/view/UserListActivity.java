/*
 * Hosts the user list fragment and lets the user send the current task to the users selected in
 * it. onCreate binds the views, reuses the fragment the fragment manager already holds or creates
 * one together with its presenter and repository, and wires the floating button to sendAction.
 * setupToolbar turns sending on or off and shows how many users are selected. sendAction reads the
 * task and target state from the intent, builds a move request for the selected users, hands it to
 * TaskMenuObservableManager and closes the activity.
 */
package com.welrelia.approval.user.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.claudiodegio.msv.MaterialSearchView;
import com.welrelia.approval.R;
import com.welrelia.approval.user.model.source.UserListRepository;
import com.welrelia.approval.user.presenter.UserListFragmentPresenter;
import com.welrelia.approval.user.view.fragments.UserListFragment;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.welrelia.approval.utils.observable.TaskMenuObservableManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUser;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class UserListActivity extends AppCompatActivity {

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.user_list_toolbar)
    Toolbar userListToolbar;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    private TaskMenuObservableManager observableManager;
    private UserListFragment userListFragment;
    /**
     * Gate for sendAction; it starts false, so the button only shows a hint until
     * setupToolbar(true) is called.
     */
    private Boolean showSendAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list_act);
        ButterKnife.bind(this);
        setSupportActionBar(userListToolbar);

        // After recreation the fragment manager restores the fragment, so a new fragment,
        // repository and presenter are made only when none is found; a restored fragment gets no
        // new presenter here.
        userListFragment = (UserListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        observableManager = TaskMenuObservableManager.getInstance(this);

        getSupportActionBar().setTitle(getResources().getString(R.string.users));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (userListFragment == null) {
            userListFragment = new UserListFragment();
            UserListRepository userListRepository = new UserListRepository();
            new UserListFragmentPresenter(userListRepository, userListFragment);
            this.getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, userListFragment).commit();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAction(view);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.getMenuInflater().inflate(R.menu.search_menu_user_list, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    /**
     * With show true the subtitle counts the selection: 0 or 1 uses user_selected and 2 or more
     * uses user_selected_plural; with show false the title is reset and the subtitle cleared.
     * userListFragment must already be set.
     */
    public void setupToolbar(boolean show) {
        this.showSendAction = show;
        if (show) {
            int numberOfSelected = userListFragment.horizontalUserList.size();
            if (numberOfSelected <= 1) {
                userListToolbar.setSubtitle(String.format(getResources().getString(R.string.user_selected), String.valueOf(numberOfSelected)));
            } else {
                userListToolbar.setSubtitle(String.format(getResources().getString(R.string.user_selected_plural), String.valueOf(numberOfSelected)));
            }
        } else {
            userListToolbar.setTitle(getResources().getString(R.string.users));
            userListToolbar.setSubtitle(null);
        }
    }

    private void sendAction(View view) {
        if (showSendAction) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The task arrives as JSON under the TASK key and is rebuilt with Gson; the target
                // state is read from the same extras and may be null.
                String taskJson = (String) bundle.get(BpmIntentTag.TASK.name());
                ProcessTaskVO processTaskVO = new Gson().fromJson(taskJson, ProcessTaskVO.class);

    			Integer targetState = (Integer) bundle.get(BpmIntentTag.TARGET_STATE.name());

    			List<BPMUser> horizontalUserList = userListFragment.horizontalUserList;

    			// Joins the selected users' codes with commas, so codes a, b and c give "a,b,c";
    			// the list needs at least one user, or get(0) throws.
    			String targetAssignee = horizontalUserList.get(0).getCode();
    			if (horizontalUserList.size() > 1) {
                for (int i = 1; i < horizontalUserList.size(); i++) {
                    targetAssignee = targetAssignee + "," + horizontalUserList.get(i).getCode();
                }
    			}

                MoveRequestVO moveRequestVO = new MoveRequestVO();
    			moveRequestVO.setMovementSequence(processTaskVO.getMovementSequence());
    			// The sender is the task's current assignee, so the task must carry an assignee or
    			// this throws NullPointerException.
    			moveRequestVO.setAssignee(processTaskVO.getAssignee().getCode());
    			moveRequestVO.setTargetAssignee(targetAssignee);
    			moveRequestVO.setTargetState(targetState);
    			moveRequestVO.setAsManager(false);

                // An earlier move request passed in the intent supplies only its comment; a null
                // or empty comment leaves the new request without one.
                if (getIntent().hasExtra(BpmIntentTag.MOVE_REQUEST.name())) {
                    String moveRequestJson = (String) bundle.get(BpmIntentTag.MOVE_REQUEST.name());
                    MoveRequestVO moveRequestVOBundle = new Gson().fromJson(moveRequestJson, MoveRequestVO.class);
                    String comment = moveRequestVOBundle.getComment();
                    if (comment != null && !comment.isEmpty()) {
                        moveRequestVO.setComment(comment);
                    }
                }

                // Hands the task and request to the observable manager and closes this screen at
                // once, without waiting for any result here.
                observableManager.progressbarAction(processTaskVO, moveRequestVO);

                super.finish();
            }
        } else {
            // Reached when setupToolbar has not enabled sending, so the user is told to pick
            // someone first.
            BpmMessagesManager.showSnackMessage(this, view, getResources().getString(R.string.select_a_user_to_send), Snackbar.LENGTH_SHORT);
        }
    }
}
