/*
 * Runs the delayed send of a task menu action and broadcasts each state change through one shared
 * BehaviorSubject of TaskMenuHandler. Handlers are kept in a map keyed by process instance id and
 * movement sequence. progressbarAction starts a three-second countdown that emits PROGRESS_ACTION
 * ticks, and cancelAction can stop it. When the countdown finishes, the flow emits SENDING_ACTION
 * and asks the user repository whether an assignee must be picked. It then either emits
 * SELECT_USER, or moves the task and emits FINISHED, or emits ERROR on failure. The SELECT_USER
 * and ERROR states are also written to internal storage and may raise a local notification.
 */
package com.welrelia.approval.utils.observable;

import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.DetailActivity;
import com.welrelia.approval.main.view.MainActivity;
import com.welrelia.approval.main.view.fragments.TasksTabFragment;
import com.welrelia.approval.user.model.source.UserListRepository;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.enums.BpmMenuAction;
import com.welrelia.approval.utils.enums.BpmSentStatus;
import com.welrelia.approval.utils.localnotification.LocalNotificationManager;
import com.welrelia.approval.utils.menu.TaskMenuHandler;
import com.welrelia.approval.utils.menu.source.TasksMenuActionsRepository;
import com.welrelia.approval.utils.storage.InternalStorage;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUser;
import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.MoveResponseVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;

public class TaskMenuObservableManager {
    private static TaskMenuObservableManager instance;
    private HashMap<String, TaskMenuHandler> hashMapHandlers;
    private LocalNotificationManager localNotificationManager;
    /**
     * Every handler is pushed through this single subject, so subscribers must tell tasks apart by
     * the handler's task. A new subscriber at once receives the last handler emitted for any task.
     */
    private BehaviorSubject<TaskMenuHandler> observable;
    /**
     * Replaced on every getInstance call, so notifications, resources and storage use the most
     * recently passed activity.
     */
    private FragmentActivity activity;

    private TaskMenuObservableManager() {
        hashMapHandlers = new HashMap<>();
    }

    /**
     * The notification manager and subject are built once, from the first activity. Only the
     * activity reference is refreshed on later calls.
     */
    public static TaskMenuObservableManager getInstance(FragmentActivity activity) {
        if (instance == null) {
            instance = new TaskMenuObservableManager();
            instance.localNotificationManager = new LocalNotificationManager(activity);
            instance.observable = BehaviorSubject.create();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Only the map is emptied. Timers already running keep their handler and still emit through
     * the same subject.
     */
    public void clearObjects() {
        hashMapHandlers.clear();
    }

    /**
     * Creates a handler for the pair if none exists yet, then tells subscribers to rebuild the
     * menu for the given task.
     */
    public void reloadMenuAction(Integer processInstanceId, Integer movementSequence, ProcessTaskVO task) {
        TaskMenuHandler taskMenuHandler = getHandler(processInstanceId, movementSequence);
        taskMenuHandler.setMenuAction(BpmMenuAction.RELOAD_MENU_ACTION);
        taskMenuHandler.setTask(task);
        observable.onNext(taskMenuHandler);
    }

    /**
     * The target assignee is cleared because sending treats a null or empty target as "no user
     * chosen". A later send may therefore stop at SELECT_USER again.
     */
    public void cancelAction(Integer processInstanceId, Integer movementSequence) {
        TaskMenuHandler taskMenuHandler = getHandler(processInstanceId, movementSequence);
        taskMenuHandler.setMenuAction(BpmMenuAction.RELOAD_MENU_ACTION);
        MoveRequestVO moveRequestVO = taskMenuHandler.getMoveRequestVO();
        if (moveRequestVO != null) {
            moveRequestVO.setTargetAssignee(null);
        }
        taskMenuHandler.getCountDownTimer().cancel();
        observable.onNext(taskMenuHandler);
    }

    public void progressbarAction(final ProcessTaskVO task, MoveRequestVO moveRequestVO) {
        final TaskMenuHandler handler = getHandler(task.getProcessInstanceId(), task.getMovementSequence());

        handler.setTask(task);
        handler.setMoveRequestVO(moveRequestVO);

        // The timer runs 3000 ms and ticks every 25 ms, so there are at most about 120 ticks.
        // Progress goes 1, 2, 3 and so on, and Android can skip ticks when the main thread is
        // busy.
        handler.setCountDownTimer(new CountDownTimer(3000, 25) {
            // The counter belongs to this timer, so each new progressbarAction restarts progress
            // at 1.
            Long total = 1L;

            @Override
            public void onTick(long l) {
                handler.setProgressbarProgress(total.intValue());
                total++;
                handler.setMenuAction(BpmMenuAction.PROGRESS_ACTION);
                observable.onNext(handler);
            }

            @Override
            public void onFinish() {
                // Sending starts only when the countdown finishes uncancelled; a cancelled
                // CountDownTimer does not call onFinish.
                sendingAction(handler, observable);
            }
        });

        handler.getCountDownTimer().start();
    }

    /**
     * Always returns a handler and registers a new one on first use. getHandlerFromMemory below
     * returns null instead of creating one.
     */
    public TaskMenuHandler getHandler(Integer processInstanceId, Integer movementSequence) {
        String key = getKey(processInstanceId, movementSequence);
        if (!hashMapHandlers.containsKey(key)) {
            return createHandler(processInstanceId, movementSequence);
        } else {
            return hashMapHandlers.get(key);
        }
    }

    public TaskMenuHandler getHandlerFromMemory(Integer processInstanceId, Integer movementSequence) {
        String key = getKey(processInstanceId, movementSequence);
        return hashMapHandlers.get(key);
    }

    public void subscribeToObservable(Consumer<TaskMenuHandler> consumer) {
        this.observable.subscribe(consumer);
    }


    /**
     * SENDING_ACTION is emitted before the network request, so subscribers show the sending state
     * while it runs.
     */
    private void sendingAction(TaskMenuHandler taskMenuHandler, BehaviorSubject<TaskMenuHandler> observable) {
        taskMenuHandler.setMenuAction(BpmMenuAction.SENDING_ACTION);
        observable.onNext(taskMenuHandler);
        sending(taskMenuHandler, observable);
    }

    private TaskMenuHandler createHandler(Integer processInstanceId, Integer movementSequence) {
        String key = getKey(processInstanceId, movementSequence);
        TaskMenuHandler taskMenuHandler = new TaskMenuHandler();
        hashMapHandlers.put(key, taskMenuHandler);
        return taskMenuHandler;
    }

    /**
     * Replaces any handler already stored for the pair.
     */
    public void putTaskMenuHandler(Integer processInstanceId, Integer movementSequence, TaskMenuHandler taskMenuHandler) {
        String key = getKey(processInstanceId, movementSequence);
        hashMapHandlers.put(key, taskMenuHandler);
    }

    private String getKey(Integer processInstanceId, Integer movementSequence) {
        // Both ids must be non-null, because toString() on null throws. The separator keeps process 12
        // with movement 3 ("12_3") apart from process 1 with movement 23 ("1_23").
        return processInstanceId.toString() + "_" + movementSequence.toString();
    }

    /**
     * The task must have a non-null assignee, because its code is read when building the request.
     */
    private void sending(final TaskMenuHandler taskMenuHandler, final BehaviorSubject<TaskMenuHandler> observable) {
        UserListRepository userListRepository = new UserListRepository();

        final ProcessTaskVO task = taskMenuHandler.getTask();
        final MoveRequestVO moveRequestVO = taskMenuHandler.getMoveRequestVO();

        BPMUser user = task.getAssignee();


        userListRepository.getUsers(new CallBackRequisition<BPMUserVOCollection>(BPMUserVOCollection.class) {
            @Override
            public void onRequisitionSuccess(BPMUserVOCollection bpmUserVOCollection, CacheStatus cacheStatus) {
                // This value is unboxed in the condition below, so a null from the response would
                // throw there.
                Boolean toShowPossibleAssignees = bpmUserVOCollection.getToShowPossibleAssignees();
                String targetAssignee = moveRequestVO.getTargetAssignee();
                // A user must be picked only when the server says to show possible assignees and
                // no target is set. For example, a target of "" counts as not set, and the task is
                // not moved.
                if (toShowPossibleAssignees && (targetAssignee == null || targetAssignee.isEmpty())) {
                    taskMenuHandler.setSentStatus(BpmSentStatus.SELECT_USER);
                    taskMenuHandler.setMenuAction(BpmMenuAction.SENT_ACTION);

                    // The SELECT_USER state is saved under the same key; a later successful move
                    // deletes that file.
                    addHandlerToInternalStorage(getKey(task.getProcessInstanceId(), task.getMovementSequence()), taskMenuHandler);
                    observable.onNext(taskMenuHandler);

                    // The notification is skipped when the task is already visible to the user.
                    if (isNotificationAllowed(task.getProcessInstanceId(), task.getMovementSequence())) {
                        String taskNumber = String.format(activity.getResources().getString(R.string.task_number), String.valueOf(task.getProcessInstanceId()));
                        localNotificationManager.showNotification((activity.getResources().getString(R.string.select_a_user_to_send)), taskNumber, task);
                    }

                } else {
                    //Se não houver necessidade de selecionar usuário prossegue para o envio da tarefa
                    moveTask(taskMenuHandler, observable);
                }
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {

                onRequisitionFailMessage(taskMenuHandler, e, task);
            }
        }, task.getProcessInstanceId(), task.getMovementSequence(), user.getCode(), moveRequestVO.getTargetState(), null, null, 1, 2, null);

    }

    private void moveTask(final TaskMenuHandler taskMenuHandler, final BehaviorSubject<TaskMenuHandler> observable) {
        TasksMenuActionsRepository tasksMenuActionsRepository = new TasksMenuActionsRepository();
        final ProcessTaskVO task = taskMenuHandler.getTask();

        tasksMenuActionsRepository.moveTask(new CallBackRequisition<MoveResponseVO>(MoveResponseVO.class) {
            @Override
            public void onRequisitionSuccess(MoveResponseVO moveResponseVO, CacheStatus cacheStatus) {
                taskMenuHandler.setSentStatus(BpmSentStatus.FINISHED);
                taskMenuHandler.setMenuAction(BpmMenuAction.SENT_ACTION);

                // Deletes any state file that an earlier SELECT_USER or ERROR outcome saved for
                // this task.
                InternalStorage.removeObjectFile(activity, getKey(task.getProcessInstanceId(), task.getMovementSequence()));

                observable.onNext(taskMenuHandler);
            }

            @Override
            public void onRequisitionFail(WelreliaException e) {

                onRequisitionFailMessage(taskMenuHandler, e, task);
            }
        }, task.getProcessInstanceId(), taskMenuHandler.getMoveRequestVO(), "true");
    }

    /**
     * Returns true unless the task is on screen. In MainActivity, that means any attached
     * TasksTabFragment whose selected fragment reports the item as visible. In DetailActivity, it
     * means the task passed in the intent has both ids equal. Any other activity always gets true.
     */
    private Boolean isNotificationAllowed(Integer processInstanceId, Integer movementSequence) {
        Boolean toShowNotification = true;

        if (activity instanceof MainActivity) {

            Collection<Fragment> collectionFragments = activity.getSupportFragmentManager().getFragments();
            Iterator iterator = collectionFragments.iterator();

            Fragment fragmentAux;
            TasksTabFragment tasksTabFragment;

            while (iterator.hasNext()) {
                fragmentAux = (Fragment) iterator.next();

                // A null context means the fragment is detached, and such fragments are skipped.
                if (fragmentAux instanceof TasksTabFragment && fragmentAux.getContext() != null) {
                    tasksTabFragment = ((TasksTabFragment) fragmentAux);

                    if (tasksTabFragment.getSelectedFragment().isItemVisible(processInstanceId, movementSequence)) {
                        toShowNotification = false;
                        break;
                    }
                }
            }
        } else if (activity instanceof DetailActivity) {
            // Requires the intent extras to hold the task as JSON under the TASK tag name. It is
            // parsed with Gson to read its ids.
            String json = (String) activity.getIntent().getExtras().get(BpmIntentTag.TASK.name());
            ProcessTaskVO task = new Gson().fromJson(json, ProcessTaskVO.class);

            // equals compares the Integer values, not the boxed references.
            if (processInstanceId.equals(task.getProcessInstanceId()) && movementSequence.equals(task.getMovementSequence())) {
                toShowNotification = false;
            }
        }

        return toShowNotification;
    }

    /**
     * Write failures are only printed, so the flow goes on and subscribers still see the state
     * even when it was not saved.
     */
    private void addHandlerToInternalStorage(String key, TaskMenuHandler taskMenuHandler) {
        try {
            InternalStorage.writeObject(activity, key, taskMenuHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the exception on the handler and emits ERROR before persisting, so subscribers are
     * updated even if the write fails. A notification follows only when the task is not on screen.
     */
    private void onRequisitionFailMessage(TaskMenuHandler taskMenuHandler, WelreliaException e, ProcessTaskVO task) {
        taskMenuHandler.setSentStatus(BpmSentStatus.ERROR);
        taskMenuHandler.setMenuAction(BpmMenuAction.SENT_ACTION);
        taskMenuHandler.setMovementException(e);

        observable.onNext(taskMenuHandler);

        addHandlerToInternalStorage(getKey(task.getProcessInstanceId(), task.getMovementSequence()), taskMenuHandler);

        if (isNotificationAllowed(task.getProcessInstanceId(), task.getMovementSequence())) {
            String taskNumber = String.format(activity.getResources().getString(R.string.task_number), String.valueOf(task.getProcessInstanceId()));
            localNotificationManager.showNotification((activity.getResources().getString(R.string.an_error_has_ocurred)), taskNumber, task);
        }
    }
}
