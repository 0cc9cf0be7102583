/*
 * Resolves a task detail link into a single open task and opens its detail screen. callTaskDetail
 * parses the link's parameters and checks that a logged-in user with a code exists. It then asks
 * TaskRepository for not-completed tasks, filtered by assignee, process instance and movement
 * sequence. The repository callback either starts DetailActivity with the task as JSON and closes
 * the load screen, or reports an error to the view. The constructor hands itself to the view, so
 * the view must exist first.
 */
package com.welrelia.approval.load.view.presenter;

import android.content.Context;
import android.content.Intent;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.load.view.contract.LoadContract;
import com.welrelia.approval.main.model.source.TaskRepository;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.enums.BpmTaskStatus;
import com.welrelia.approval.utils.storage.BpmSharedPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVOCollection;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.datasource.model.core.Server;
import sdk.fluig.com.datasource.model.core.User;

/**
 * Logic for the LoadActivity.
 *
 */
public class LoadPresenter implements LoadContract.Presenter {

    private Context context;
    private LoadContract.View view;

    public LoadPresenter(Context context, LoadContract.View view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void callTaskDetail(String taskDetailLink) {
        // The link must not be null. Each '&'-separated piece is matched case-insensitively by
        // substring, so "a?processInstanceId=42&currentMovto=5&taskUserId=u1" yields "42", "5" and
        // assignee "u1". A piece without '=' gives "", a later matching piece overwrites an
        // earlier one, and "x=1=2" keeps only "1".
        String[] directEntries = taskDetailLink.split("&");
        String error = "";

        //find params required
        String assignee = "";
        String processInstanceId = "";
        String currentMovto = "";
        for(int x = 0; x < directEntries.length; x++){
            String lowerEntry = directEntries[x].toLowerCase();
            if(lowerEntry.contains("processInstanceId".toLowerCase())){
                String[] params = directEntries[x].split("=");
                processInstanceId = params.length > 1 ? params[1] : "";
            }
            if(lowerEntry.contains("currentMovto".toLowerCase())){
                String[] params = directEntries[x].split("=");
                currentMovto = params.length > 1 ? params[1] : "";
            }
            if(lowerEntry.contains("taskUserId".toLowerCase())){
                String[] params = directEntries[x].split("=");
                assignee = params.length > 1 ? params[1] : "";
            }
        }

        //check if user is logged
        User loggedUser = BllConfiguration.getLoggedUser();
        // A user object whose code is null counts as not logged in.
        boolean userLogged =  (loggedUser != null && loggedUser.getCode() != null);

        if (userLogged) {
            //get tasks
            ArrayList<String> expandValues = new ArrayList<>();
            expandValues.add(BpmConstants.EXPAND_APP_DECISION_INFO.getTextValue());

            BpmTaskRequest bpmTaskRequest = new BpmTaskRequest();
            bpmTaskRequest.setAssignee(assignee);
            bpmTaskRequest.setProcessInstanceId(processInstanceId);
            bpmTaskRequest.setMovementSequence(currentMovto);
            // Only the first page, of PAGE_SIZE items, is requested, and it holds only tasks that
            // are not completed.
            bpmTaskRequest.setPage(1);
            bpmTaskRequest.setStatus(BpmTaskStatus.NOT_COMPLETED.name());
            bpmTaskRequest.setPageSize(BpmConstants.PAGE_SIZE.getValue());
            bpmTaskRequest.setExpand(expandValues);

            TaskRepository taskRepository = new TaskRepository();
            taskRepository.getTasks(context, new CallBackRequisition<ProcessTaskVOCollection>(ProcessTaskVOCollection.class) {
                @Override
                public void onRequisitionSuccess(ProcessTaskVOCollection processTaskList, CacheStatus cacheStatus) {
                    // With LoadFragment, a null context means the fragment is no longer attached,
                    // so the result is dropped.
                    if (view.getContextView() == null) return;

                    List<ProcessTaskVO> taskList = processTaskList.getItems();
                    ProcessTaskVO task;
                    // Exactly one match opens the detail. Zero or several matches both show the
                    // not-your-responsibility message, whose wording depends on the
                    // view-just-processes-with-approval preference.
                    if (taskList.size() == 1) {
                        task = taskList.get(0);

                        Intent goToDetail = new Intent(context, DetailActivity.class);
                        // The detail screen receives the task serialized by Gson under the TASK
                        // extra.
                        goToDetail.putExtra(BpmIntentTag.TASK.name(), new Gson().toJson(task));
                        context.startActivity(goToDetail);
                        view.closeLoadScreen();
                    } else {
                        if(BpmSharedPreferences.getViewJustProcessWithApproval(context)){
                            view.showErrorMessage(context.getResources().getString(R.string.task_is_not_your_responsability_and_approval));
                        }else{
                            view.showErrorMessage(context.getResources().getString(R.string.task_is_not_your_responsability));
                        }
                    }
                }

                @Override
                public void onRequisitionFail(WelreliaException exception) {
                    if (view.getContextView() == null) return;
                    view.showErrorMessage(exception);
                }
            }, bpmTaskRequest);
        } else {
            Server loggedServer = BllConfiguration.getLoggedServer();
            if (loggedUser == null) {
                error += "loggedUser: null";
            }
            if (loggedUser != null && loggedUser.getCode() == null) {
                error += "loggedUser code: null";
            }
            if (loggedServer != null) {
                loggedServer.getUrl();
                loggedServer.getVersion();
                loggedServer.getUrlBase();
            }
            // The view gets the same INFORMATION_NOT_AVAILABLE exception with a blank message
            // whether the user is null or lacks a code.
            view.showErrorMessage(new WelreliaException(" ", WelreliaException.WelreliaErrorType.INFORMATION_NOT_AVAILABLE));
        }
    }
}
