/*
 * Shows and drives the action menu for one task: approve, reprove with a comment, extra target
 * states, cancel, pick a user, and the error state. Each action fills the shared MoveRequestVO and
 * hands it, with the task, to the TaskMenuObservableManager. Menu state comes back as
 * TaskMenuHandler objects, either through the subscribed consumer or looked up in memory or
 * internal storage under the "processInstanceId_movementSequence" key. The handler's menu action
 * and sent status decide which single container is visible. The constructor must run before
 * setupMenuActions, and setupMenuActions must run before any click, because it is what sets
 * observableManager and callback.
 */
package com.welrelia.approval.utils.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;
import com.welrelia.approval.user.view.UserListActivity;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessageButtonAction;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.welrelia.approval.utils.observable.TaskMenuObservableManager;
import com.welrelia.approval.utils.storage.InternalStorage;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.AppDecisionTaskInfoVO;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessState;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Holds the menu state for the task currently bound to the view; a handler that is applied may
 * replace the task, request and exception.
 */
public class TaskMenuActions {

    /**
     * Replaced by the handler's task whenever a handler with a menu action is applied.
     */
    public ProcessTaskVO task;
    /**
     * One request object is reused by every action, so each action overwrites all of its fields
     * before sending it.
     */
    private MoveRequestVO moveRequestVO = new MoveRequestVO();
    /**
     * Comes only from an applied handler, and is what the error dialog shows.
     */
    private WelreliaException movementException;

    /**
     * These views are filled by ButterKnife.bind in the constructor, so each id must exist inside
     * the root view.
     */
    @BindView(R.id.button_additional_options_task) public ImageButton buttonAdditionalOptionsTask;
    @BindView(R.id.button_additional_options_task_label) public Button buttonAdditionalOptionsTaskLabel;
    @BindView(R.id.button_done) public ImageButton buttonDone;
    @BindView(R.id.button_reprove) public ImageButton buttonReprove;
    @BindView(R.id.progress_bar_container) public LinearLayout progressBarContainer;
    @BindView(R.id.task_progress_bar) public ProgressBar taskProgressBar;
    @BindView(R.id.button_cancel) public Button buttonCancel;
    @BindView(R.id.task_list_menu) public LinearLayout taskListMenu;
    @BindView(R.id.error_label_container) public LinearLayout errorLabelContainer;
    @BindView(R.id.button_user_label_container) public Button buttonUserLabelContainer;
    @BindView(R.id.finished_label_container) public LinearLayout finishedLabelContainer;
    @BindView(R.id.right_divider) public View rightDivider;
    @BindView(R.id.left_divider) public View leftDivider;
    @BindView(R.id.text_sending) public TextView textSending;

    private View view;
    private FragmentActivity activity;
    private AlertDialog alertDialog;

    /**
     * Stays null until setupMenuActions runs; setupMenuVisibility and every click listener
     * dereference it.
     */
    private TaskMenuObservableManager observableManager;
    private TaskMenuActionsListener callback;

    /**
     * Binding runs first, because every later method reads the bound views.
     */
    public TaskMenuActions(View rootView, ProcessTaskVO task, FragmentActivity activity) {
        ButterKnife.bind(this, rootView);
        this.task = task;
        this.view = rootView;
        this.activity = activity;
    }

    /**
     * Subscribes for handler updates, wires the click listeners, then applies the current state.
     * The callback must not be null, since a FINISHED handler calls it.
     */
    public void setupMenuActions(TaskMenuActionsListener callback) {
        this.callback = callback;
        observableManager = TaskMenuObservableManager.getInstance(activity);
        Consumer<TaskMenuHandler> consumer = getConsumer();
        observableManager.subscribeToObservable(consumer);

        buttonDone.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The done button is only made visible by setDefaultButtonsVisibility when an
                // approval state exists, so this lookup has a state to read.
                Integer targetState = task.getAppDecisionInfo().getApprovalState().getSequence();

                moveRequestVO.setMovementSequence(task.getMovementSequence());
                moveRequestVO.setAssignee(task.getAssignee().getCode());
                moveRequestVO.setTargetState(targetState);
                moveRequestVO.setAsManager(false);
                // The request object is shared: a comment left from a cancelled reproval is dropped.
                moveRequestVO.setComment(null);

                // Starts the movement; its progress and outcome come back as handlers through the
                // consumer.
                observableManager.progressbarAction(task,moveRequestVO);
            }
        });

        buttonReprove.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showReprovalCommentDialog();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel is addressed by the same process instance id and movement sequence
                // pair that keys the handlers.
                observableManager.cancelAction(task.getProcessInstanceId(), task.getMovementSequence());
            }
        });

        buttonUserLabelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the target state of the last request, so the chosen user is assigned for
                // the movement that reported SELECT_USER.
                selectUserAction(moveRequestVO.getTargetState());
            }
        });

        buttonAdditionalOptionsTask.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showAdditionalActionsMenu();
            }
        });

        buttonAdditionalOptionsTaskLabel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showAdditionalActionsMenu();
            }
        });

        errorLabelContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showDialogError();
            }
        });

        // This runs after the listeners are set, so a view rebound to a task with stored state
        // shows that state at once.
        setupMenuVisibility();
    }

    /**
     * The consumer receives handlers for every task on the manager; setupByTaskMenuHandler drops
     * those that belong to another task.
     */
    private Consumer<TaskMenuHandler> getConsumer() {
        return new Consumer<TaskMenuHandler>() {
            @Override
            public void accept(TaskMenuHandler taskMenuHandler) throws Exception {
                setupByTaskMenuHandler(taskMenuHandler);
            }
        };
    }

    /**
     * Looks in memory first, then in internal storage, and falls back to the default buttons when
     * neither has a handler.
     */
    public void setupMenuVisibility() {
        if (observableManager.getHandlerFromMemory(task.getProcessInstanceId(), task.getMovementSequence()) != null) {
            setupByTaskMenuHandler(observableManager.getHandlerFromMemory(task.getProcessInstanceId(), task.getMovementSequence()));
        } else if (getHandlerFromInternalStorage(task.getProcessInstanceId(), task.getMovementSequence()) != null) {
            setupByTaskMenuHandler(getHandlerFromInternalStorage(task.getProcessInstanceId(), task.getMovementSequence()));
        } else {
            setDefaultButtonsVisibility();
        }
    }

    /**
     * Applies a handler to this view. A handler for another task is swapped for this task's own
     * handler; for example, one for 12/3 arriving at the row for 12/4 is replaced by the handler
     * keyed "12_4", if any. A hit from storage is also put into memory, so the next lookup skips
     * the file read.
     */
    private void setupByTaskMenuHandler(TaskMenuHandler taskMenuHandler) {
        // The handler may belong to another task; look up the one of this task instead
        if (!taskMenuHandler.getTask().getProcessInstanceId().equals(task.getProcessInstanceId()) || !taskMenuHandler.getTask().getMovementSequence().equals(task.getMovementSequence())) {
            if (observableManager.getHandlerFromMemory(task.getProcessInstanceId(), task.getMovementSequence()) != null) {
                taskMenuHandler = observableManager.getHandlerFromMemory(task.getProcessInstanceId(), task.getMovementSequence());
            } else if (getHandlerFromInternalStorage(task.getProcessInstanceId(), task.getMovementSequence()) != null) {
                taskMenuHandler = getHandlerFromInternalStorage(task.getProcessInstanceId(), task.getMovementSequence());
                observableManager.putTaskMenuHandler(task.getProcessInstanceId(), task.getMovementSequence(), taskMenuHandler);
            } else {
                taskMenuHandler = null;
            }
        }

        // A handler without a menu action counts as no state, and the default buttons are shown.
        if (taskMenuHandler != null && taskMenuHandler.getMenuAction() != null) {
            // Taking over the handler's task, request and exception lets retry resend the same
            // request and lets the error dialog show the stored exception.
            this.task = taskMenuHandler.getTask();
            this.moveRequestVO = taskMenuHandler.getMoveRequestVO();
            this.movementException = taskMenuHandler.getMovementException();


            switch (taskMenuHandler.getMenuAction()) {
                case SENT_ACTION:

                    switch (taskMenuHandler.getSentStatus()) {
                        case FINISHED:
                            setElementMenuVisible(R.id.finished_label_container);
                            // This runs each time a FINISHED handler is applied, including when
                            // setupMenuVisibility restores it.
                            callback.onFinished(this.task);
                            break;

                        case SELECT_USER:
                            setElementMenuVisible(R.id.button_user_label_container);
                            break;

                        case ERROR:
                            this.moveRequestVO = taskMenuHandler.getMoveRequestVO();
                            this.task = taskMenuHandler.getTask();
                            this.movementException = taskMenuHandler.getMovementException();

                            setElementMenuVisible(R.id.error_label_container);
                            break;
                    }
                    break;

                case SENDING_ACTION:
                    showLabelSendMessage(true);
                    setElementMenuVisible(R.id.progress_bar_container);
                    // While sending, the bar is full and the sending text replaces the cancel
                    // button.
                    taskProgressBar.setProgress(BpmConstants.MAX_PROGRESS.getValue());
                    break;

                case PROGRESS_ACTION:
                    showLabelSendMessage(false);
                    setElementMenuVisible(R.id.progress_bar_container);
                    // During progress the cancel button is shown, so the movement can still be
                    // cancelled.
                    taskProgressBar.setProgress(taskMenuHandler.getProgressbarProgress());
                    break;

                case RELOAD_MENU_ACTION:
                    setDefaultButtonsVisibility();
                    break;
            }
        } else {
            setDefaultButtonsVisibility();
        }
    }


    /**
     * Hides every action, then shows each one only when its state exists. For example, with
     * reproval, approval and extra states you get reprove, left divider, done, right divider and
     * the icon button. With only extra states you get the labelled button alone.
     */
    public void setDefaultButtonsVisibility() {
        AppDecisionTaskInfoVO decisionInfoVO = task.getAppDecisionInfo();

        ProcessState approvalState = decisionInfoVO.getApprovalState();
        ProcessState reprovalState = decisionInfoVO.getReprovalState();
        List<ProcessState> additionalStatesList = decisionInfoVO.getAdditionalStates();

        // Everything is reset first, so a rebound view keeps no visibility left over from an
        // earlier task.
        buttonReprove.setVisibility(View.GONE);
        leftDivider.setVisibility(View.GONE);
        buttonDone.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);
        buttonAdditionalOptionsTask.setVisibility(View.GONE);
        buttonAdditionalOptionsTaskLabel.setVisibility(View.GONE);
        progressBarContainer.setVisibility(View.GONE);

        // Reprovation
        if(reprovalState != null){
            buttonReprove.setVisibility(View.VISIBLE);
        }

        // Approval
        if(approvalState != null){
            if(reprovalState != null){
                leftDivider.setVisibility(View.VISIBLE);
            }

            buttonDone.setVisibility(View.VISIBLE);
        }
        // Additional Actions
        if(additionalStatesList.size() > 0){
            if(reprovalState != null){
                leftDivider.setVisibility(View.VISIBLE);
            }

            if(approvalState != null){
                rightDivider.setVisibility(View.VISIBLE);
            }

            // Only shows the action with a label if there's no Reprovation or Approval
            if(buttonDone.getVisibility() == View.VISIBLE || buttonReprove.getVisibility() == View.VISIBLE){
                // When done or reprove is visible, extra states get the compact icon; otherwise
                // they get the wider labelled button.
                buttonAdditionalOptionsTask.setVisibility(View.VISIBLE);
            }else{
                buttonAdditionalOptionsTaskLabel.setVisibility(View.VISIBLE);
            }
        }

        // setElementMenuVisible hides the labelled button, so it runs only when that button is
        // hidden; otherwise the other containers keep their current visibility.
        if(buttonAdditionalOptionsTaskLabel.getVisibility() != View.VISIBLE){
            setElementMenuVisible(R.id.task_list_menu);
        }

    }

    /**
     * Lists the extra states in a dialog; ArrayAdapter shows each ProcessState through its
     * toString.
     */
    private void showAdditionalActionsMenu(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final List<ProcessState> additionalStates = task.getAppDecisionInfo().getAdditionalStates();

        ArrayAdapter<ProcessState> adapter = new ArrayAdapter<ProcessState>(activity, R.layout.custom_menu_item, R.id.text_custom, additionalStates);
        builder.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the position in the same list that was given to the adapter, so
                        // it picks the state the user tapped.
                        Integer targetState = additionalStates.get(which).getSequence();
                        moveRequestVO.setMovementSequence(task.getMovementSequence());
                        moveRequestVO.setAssignee(task.getAssignee().getCode());
                        moveRequestVO.setTargetState(targetState);
                        moveRequestVO.setAsManager(false);
                        moveRequestVO.setComment(null);

                        observableManager.progressbarAction(task, moveRequestVO);
                    }
                });

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.custom_menu_title, null);
        builder.setCustomTitle(titleView);

        AlertDialog alertDialog = builder.create();

        // The animation is set on the window attributes before show, so it is used when the dialog
        // appears.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogAnimationScale;

        alertDialog.show();
    }

    /**
     * Error dialog: OK resets the menu to its defaults, and retry resends the stored request. Both
     * delete the stored handler file.
     */
    private void showDialogError(){
        final BpmMessagesManager bpmErrorManager = new BpmMessagesManager();
        BpmMessageButtonAction buttonOkAction = new BpmMessageButtonAction();
        buttonOkAction.setButtonLabel(activity.getString(R.string.ok));
        buttonOkAction.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                observableManager.reloadMenuAction(task.getProcessInstanceId(), task.getMovementSequence(), task);
                // The file name is the same key that getHandlerFromInternalStorage reads, so the
                // error is not restored when the view is set up again.
                InternalStorage.removeObjectFile(activity, task.getProcessInstanceId()+"_"+task.getMovementSequence());

                bpmErrorManager.closeDialog();

                errorLabelContainer.setVisibility(View.GONE);
            }
        });

        BpmMessageButtonAction buttonRetryAction = new BpmMessageButtonAction();
        buttonRetryAction.setButtonLabel(activity.getString(R.string.try_again));
        buttonRetryAction.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                observableManager.progressbarAction(task, moveRequestVO);
                InternalStorage.removeObjectFile(activity, task.getProcessInstanceId()+"_"+task.getMovementSequence());

                bpmErrorManager.closeDialog();
            }
        });

        AlertDialog alertDialog;

        // The movement exception is shown only while done or reprove is visible; otherwise the
        // not-configured text is shown.
        if(buttonDone.getVisibility() == View.VISIBLE || buttonReprove.getVisibility() == View.VISIBLE) {
            alertDialog = bpmErrorManager.getMessageDialog(activity, movementException, buttonOkAction, buttonRetryAction);
        }else{
            alertDialog = bpmErrorManager.getMessageDialog(activity, activity.getString(R.string.not_configured_approval), buttonOkAction, buttonRetryAction);
        }

        alertDialog.show();
    }

    /**
     * The dialog is kept in the field so that the cancel and send listeners can dismiss it.
     */
    private void showReprovalCommentDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View viewDialogComment = inflater.inflate(R.layout.reproval_comment_dialog, null);

        final EditText reprovalComment = viewDialogComment.findViewById(R.id.reproval_comment);
        final Button buttonSend = viewDialogComment.findViewById(R.id.button_send);
        final Button cancelButton = viewDialogComment.findViewById(R.id.button_cancel);

        builder.setView(viewDialogComment);

        alertDialog = builder.create();

        reprovalComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled and fully opaque only while the comment has at least
                // one character; an empty comment dims it to 0.1 alpha.
                if(s.length() <= 0){
                    buttonSend.setEnabled(false);
                    buttonSend.setAlpha(0.1f);
                }else{
                    buttonSend.setEnabled(true);
                    buttonSend.setAlpha(1f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                alertDialog.dismiss();
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the reproval sets a comment; approve and the extra actions clear it on the
                // shared request.
                Integer targetState = task.getAppDecisionInfo().getReprovalState().getSequence();
                String comment = reprovalComment.getText().toString();

                moveRequestVO.setMovementSequence(task.getMovementSequence());
                moveRequestVO.setAssignee(task.getAssignee().getCode());
                moveRequestVO.setTargetState(targetState);
                moveRequestVO.setComment(comment);
                moveRequestVO.setAsManager(false);

                observableManager.progressbarAction(task ,moveRequestVO);

                alertDialog.dismiss();
            }
        });

        // Asks for the keyboard to be shown as soon as the dialog opens, so the user can type the
        // comment.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogAnimationScale;

        alertDialog.show();
    }

    /**
     * Passes the task and the current request as JSON, plus the target state as an integer, to the
     * user search screen.
     */
    public void selectUserAction(Integer actionCode) {
        // Abre a activity de busca de usuários
        Intent userActivity = new Intent(activity, UserListActivity.class);

        // Usa o Gson para transformar o objeto em string
        userActivity.putExtra(BpmIntentTag.TASK.name(), new Gson().toJson(task));
        userActivity.putExtra(BpmIntentTag.MOVE_REQUEST.name(), new Gson().toJson(moveRequestVO));
        userActivity.putExtra(BpmIntentTag.TARGET_STATE.name(), actionCode);

        activity.startActivity(userActivity);
    }

    /**
     * Hides all six menu containers, then shows the one given. elementId must be found in the root
     * view, or findViewById returns null.
     */
    private void setElementMenuVisible(int elementId) {
        buttonUserLabelContainer.setVisibility(View.GONE);
        finishedLabelContainer.setVisibility(View.GONE);
        taskListMenu.setVisibility(View.GONE);
        progressBarContainer.setVisibility(View.GONE);
        buttonAdditionalOptionsTaskLabel.setVisibility(View.GONE);
        errorLabelContainer.setVisibility(View.GONE);

        view.findViewById(elementId).setVisibility(View.VISIBLE);
    }

    /**
     * True shows the sending text without cancel; false shows cancel without the text.
     */
    private void showLabelSendMessage(Boolean isSending) {
        if (isSending) {
            buttonCancel.setVisibility(View.GONE);
            textSending.setVisibility(View.VISIBLE);
        } else {
            buttonCancel.setVisibility(View.VISIBLE);
            textSending.setVisibility(View.GONE);
        }
    }

    /**
     * A read that fails is printed and yields null, so callers fall through to the next lookup or
     * to the default buttons.
     */
    private TaskMenuHandler getHandlerFromInternalStorage(Integer processInstanceId, Integer movementSequence) {
        // The key joins both numbers with a separator, as TaskMenuObservableManager stores it:
        // process 12 and sequence 3 give "12_3".
        String handlerId = processInstanceId.toString() + "_" + movementSequence.toString();
        TaskMenuHandler handler = null;
        try {
            handler = InternalStorage.readObject(activity, handlerId, TaskMenuHandler.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return handler;
    }
}
