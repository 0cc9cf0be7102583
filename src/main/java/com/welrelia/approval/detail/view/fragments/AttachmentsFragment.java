/*
 * Shows the attachments of the process task passed to the host activity, swapping the single child
 * of contentLayout between a loading view, a list, an empty message and an error view.
 * onCreateView reads the task JSON from the activity intent, shows the loading layout and asks the
 * presenter for page 0 of the attachments. The presenter answers through showTaskAttachments or
 * showErrorMessage. setPresenter must run before onCreateView, because onCreateView calls the
 * presenter straight away.
 */
package com.welrelia.approval.detail.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.contract.AttachmentsFragmentContract;
import com.welrelia.approval.detail.view.adapters.AttachmentsAdapter;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.google.gson.Gson;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessAttachment;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class AttachmentsFragment extends Fragment implements AttachmentsFragmentContract.View {

    /**
     * Container for whichever state view is on screen; ButterKnife binds it in onCreateView.
     */
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    private AttachmentsFragmentContract.Presenter presenter;
    private Integer processInstanceId;
    private Integer movementSequence;
    /**
     * Page index sent to the presenter; this class never changes it from 0.
     */
    private Integer page = 0;
    /**
     * Recreated each time the list is shown, not bound from the layout.
     */
    RecyclerView attachmentsRecyclerView;
    private Unbinder bind;
    /**
     * Root view kept so it can be passed to the attachments adapter.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.attachments_frag, container, false);
        bind = ButterKnife.bind(this, view);

        // The task arrives as a JSON string under the TASK extra and is parsed with Gson. Without
        // extras, both ids stay null and are passed to the presenter as null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            String processTaskJsonObject = (String) extras.get(BpmIntentTag.TASK.name());
            Gson gson = new Gson();
            ProcessTaskVO task = gson.fromJson(processTaskJsonObject, ProcessTaskVO.class);
            processInstanceId = task.getProcessInstanceId();
            movementSequence = task.getMovementSequence();
        }

        // The loading layout goes up before the request so the screen is not blank while the
        // presenter works.
        setVisibleScreenMessages(R.layout.loading);
        presenter.loadTaskAttachments(page, processInstanceId, movementSequence);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(bind != null) {
            bind.unbind();
        }
    }


    @Override
    public void setPresenter(AttachmentsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A non-empty list gets a fresh RecyclerView and adapter; an empty list shows the
     * no_attachments message instead.
     */
    @Override
    public void showTaskAttachments(List<ProcessAttachment> list) {
        if(list.size() > 0) {
            setVisibleScreenRecyclerView();
            AttachmentsAdapter attachmentsAdapter = new AttachmentsAdapter(getContext(), list, view);
            attachmentsRecyclerView.setAdapter(attachmentsAdapter);
        } else {
            showEmptyScreen();
        }
    }

    /**
     * Builds a new RecyclerView with a vertical LinearLayoutManager that fills contentLayout; the
     * caller sets the adapter afterwards.
     */
    private void setVisibleScreenRecyclerView() {
        //Remove a mensagem de erro
        contentLayout.removeAllViews();
        //Cria uma nova RecyclerView e adiciona ao layout principal
        attachmentsRecyclerView = null;
        attachmentsRecyclerView = new RecyclerView(getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        attachmentsRecyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        attachmentsRecyclerView.setLayoutManager(manager);
        contentLayout.addView(attachmentsRecyclerView);
    }

    /**
     * Clears contentLayout and shows the BpmMessagesManager empty-results view with the
     * no_attachments text, stretched to fill the layout.
     */
    public void showEmptyScreen() {
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
        String messageText = getContext().getResources().getString(R.string.no_attachments);
        View emptyBPMView = bpmMessagesManager.getEmptyResultsView(messageText, getContext());
        contentLayout.removeAllViews();
        emptyBPMView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(emptyBPMView);
    }

    /**
     * Inflates the given layout, whose root must be a LinearLayout because of the cast, and makes
     * it the only child of contentLayout.
     */
    public void setVisibleScreenMessages(int layoutLoading) {
        contentLayout.removeAllViews();

        LinearLayout loading = (LinearLayout) getLayoutInflater().inflate(layoutLoading, null);
        loading.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(loading);
    }

    /**
     * Replaces the current state with the view BpmMessagesManager builds for the given exception.
     */
    @Override
    public void showErrorMessage(Exception error) {
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
        contentLayout.removeAllViews();
        View errorBPMView = bpmMessagesManager.getMessageView(getContext(), error);
        errorBPMView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(errorBPMView);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

}
