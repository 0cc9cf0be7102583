/*
 * Shows the detail screen for one task. A tab fragment fills the content frame, the action bar
 * shows the task's approval title with an up button, and a row of menu actions for the task closes
 * the screen when an action finishes. The task arrives as JSON in the launching intent's extras.
 * onCreate parses it with Gson, and onResume uses it again to set the title.
 */
package com.welrelia.approval.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.fragments.DetailTabFragment;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.menu.TaskMenuActions;
import com.welrelia.approval.utils.menu.TaskMenuActionsListener;
import com.google.gson.Gson;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class DetailActivity extends AppCompatActivity {

    @BindView(R.id.task_list_menu_actions)
    public LinearLayout taskListMenuActions;

    private ProcessTaskVO task;
    private DetailTabFragment detailTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_act);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);

        // Removes each fragment the manager restored, committing each removal immediately so the
        // lookup below finds an empty frame; as a result, a fresh DetailTabFragment is added on
        // every onCreate, including after a configuration change.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }

        detailTabFragment = (DetailTabFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (detailTabFragment == null) {
            detailTabFragment = new DetailTabFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, detailTabFragment).commit();
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The extra stored under the TASK name is expected to be a JSON string of a
            // ProcessTaskVO; the cast fails if some other type is stored there.
            String taskJson = (String) bundle.get(BpmIntentTag.TASK.name());
            task = new Gson().fromJson(taskJson, ProcessTaskVO.class);

            TaskMenuActions taskMenu = new TaskMenuActions(taskListMenuActions, task, this);
            taskMenu.setupMenuActions(new TaskMenuActionsListener() {
                @Override
                public void onFinished(ProcessTaskVO task) {
                    // Any finished action closes the detail screen.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTaskTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // If the parent activity is not in this task's back stack, a new stack with the
                // parent is built; otherwise the existing parent instance is navigated back to.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadTaskTitle() {
        // Reads from the task parsed in onCreate, so this relies on the launching intent having
        // carried the task extra.
        String taskTitle = task.getAppDecisionInfo().getApprovalTitle();
        getSupportActionBar().setTitle(taskTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
