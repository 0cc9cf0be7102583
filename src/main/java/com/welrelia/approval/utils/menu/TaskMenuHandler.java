/*
 * Holds the state for one task being moved: the task, the move request, the chosen menu action,
 * the send status, any exception from the move, and the timer and progress shown while it runs. It
 * has no logic of its own, and every member is a plain getter or setter with no checks, so any
 * value, null included, is stored as given.
 */
package com.welrelia.approval.utils.menu;

import android.os.CountDownTimer;

import com.welrelia.approval.utils.enums.BpmMenuAction;
import com.welrelia.approval.utils.enums.BpmSentStatus;

import sdk.fluig.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;
import sdk.fluig.com.core.exceptions.WelreliaException;

/**
 * Contains all necessary data to move a task
 */
public class TaskMenuHandler {

    /**
     * Dynamic elements
     */
    private transient CountDownTimer countDownTimer;
    /**
     * Boxed Integer, so it stays null until a progress value is set.
     */
    private Integer progressbarProgress;

    /**
     * Movement request
     */
    private ProcessTaskVO task;
    /**
     * The getter and setter expose this field as MoveRequestVO despite the field's spelling.
     */
    private MoveRequestVO movemenRequestVO;
    private WelreliaException movementException;
    private BpmMenuAction menuAction;


    /**
     * Line actions
     */
    private BpmSentStatus sentStatus;

    public Integer getProgressbarProgress() {
        return progressbarProgress;
    }

    public void setProgressbarProgress(Integer progressbarProgress) {
        this.progressbarProgress = progressbarProgress;
    }

    public BpmMenuAction getMenuAction() {
        return menuAction;
    }

    public void setMenuAction(BpmMenuAction menuAction) {
        this.menuAction = menuAction;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public BpmSentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(BpmSentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public ProcessTaskVO getTask() {
        return task;
    }

    public void setTask(ProcessTaskVO task) {
        this.task = task;
    }

    public MoveRequestVO getMoveRequestVO() {
        return movemenRequestVO;
    }

    public void setMoveRequestVO(MoveRequestVO moveRequestVO) {
        this.movemenRequestVO = moveRequestVO;
    }

    public WelreliaException getMovementException() {
        return movementException;
    }

    public void setMovementException(WelreliaException movementException) {
        this.movementException = movementException;
    }
}
