/*
 * Shows the details of one approval task and offers a button that opens the task's web form.
 * onCreateView reads the task as JSON from the hosting activity's intent, fills the description,
 * title and highlight views, shows a loading spinner and asks the presenter for the form URL.
 * showInformation then replaces the spinner with the button, or hides both when the URL is blank.
 * The presenter must be set through setPresenter before the view is created, and the parsed task
 * is read again when the button is clicked.
 */
package com.welrelia.approval.detail.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.contract.InformationFragmentContract;
import com.welrelia.approval.form.FormWebViewActivity;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.google.gson.Gson;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

/**
 * Informations about the task.
 * MVP View.
 */

public class InformationFragment extends Fragment implements InformationFragmentContract.View {

    @BindView(R.id.approval_description) TextView approvalDescription;
    @BindView(R.id.approval_title) TextView approvalTitle;
    @BindView(R.id.approval_highlight) TextView approvalHighlight;
    @BindView(R.id.approval_title_title) TextView approvalTitleTitle;
    @BindView(R.id.approval_highlight_title) TextView approvalHighlightTitle;

    @BindView(R.id.show_form_loading) ProgressBar showFormLoading;

    /**
     * Looked up with findViewById in onCreateView instead of bound, so the binding's unbind never
     * clears it.
     */
    TextView buttonShowFormWeb;

    //MVP property
    InformationFragmentContract.Presenter presenter;
    private Unbinder bind;
    /**
     * Last URL passed to showInformation; the click listener reads this field at click time, not a
     * value captured when the listener was set.
     */
    private String formUrl;

    /**
     * Stays null when the intent has no task extra; in that case no view is filled and no URL is
     * requested.
     */
    private ProcessTaskVO task;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup group, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.information_frag, group, false);
        bind = ButterKnife.bind(this, view);
        buttonShowFormWeb = view.findViewById(R.id.button_show_form_web);

        if (getActivity().getIntent().hasExtra(BpmIntentTag.TASK.name())){
            // Spinner visible and button hidden until the form URL arrives.
            setVisibilityButtonShowForm(showFormLoading);

            // The extra is cast to String, so it must have been stored as a JSON string.
            String taskJson = (String) getActivity().getIntent().getExtras().get(BpmIntentTag.TASK.name());
            task = new Gson().fromJson(taskJson, ProcessTaskVO.class);

            // Fallback text, replaced only when the description is non-null and not just
            // whitespace; for example, "   " keeps the fallback.
            String description = getResources().getString(R.string.no_solicitation_information);

            if (task.getAppDecisionInfo().getApprovalDescription() != null
                    && !task.getAppDecisionInfo().getApprovalDescription().trim().isEmpty()){
                description = task.getAppDecisionInfo().getApprovalDescription();
            }

            // The title and its label keep their layout visibility unless the title has non-blank
            // text, which is then shown trimmed; the highlight below follows the same rule.
            if (task.getAppDecisionInfo().getApprovalTitle() != null
                    && !task.getAppDecisionInfo().getApprovalTitle().trim().isEmpty()){
                approvalTitleTitle.setVisibility(View.VISIBLE);
                approvalTitle.setVisibility(View.VISIBLE);
                approvalTitle.setText(task.getAppDecisionInfo().getApprovalTitle().trim());
            }

            if (task.getAppDecisionInfo().getApprovalHighlight() != null
                    && !task.getAppDecisionInfo().getApprovalHighlight().trim().isEmpty()){
                approvalHighlightTitle.setVisibility(View.VISIBLE);
                approvalHighlight.setVisibility(View.VISIBLE);
                approvalHighlight.setText(task.getAppDecisionInfo().getApprovalHighlight().trim());
            }

            approvalDescription.setText(description.trim());

            // Lets a long description scroll inside the TextView itself.
            approvalDescription.setMovementMethod(new ScrollingMovementMethod());

            //get form_url from WELRELIA
            presenter.getUrlHtmlForMobile(task.getProcessId(), task.getProcessVersion(), task.getProcessInstanceId(), task.getMovementSequence(), false);

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(InformationFragmentContract.Presenter presenter) {
        // Must run before onCreateView, which calls the presenter whenever a task is present.
        this.presenter = presenter;
    }

    @Override
    public void showInformation(String formUrl) {
        this.formUrl = formUrl;

        // A null or blank URL calls setVisibilityButtonShowForm(null), which hides both the
        // spinner and the button, so no form can be opened.
        if (formUrl != null && !formUrl.trim().isEmpty()){
            setVisibilityButtonShowForm(buttonShowFormWeb);
            // Each non-blank call replaces the previous listener.
            buttonShowFormWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the URL, the process instance id and the untrimmed approval title to
                    // the form screen.
                    Intent intent = new Intent(getContext(), FormWebViewActivity.class);
                    intent.putExtra(BpmIntentTag.URL.name(), InformationFragment.this.formUrl);
                    intent.putExtra(BpmIntentTag.PROCESS_INSTANCE_ID.name(), task.getProcessInstanceId());
                    intent.putExtra(BpmIntentTag.APPROVAL_TITLE.name(), task.getAppDecisionInfo().getApprovalTitle());

                    getActivity().startActivity(intent);
                }
            });
        }else {
            setVisibilityButtonShowForm(null);
        }
    }

    @Override
    public void showErrorMessage(Exception e) {}

    //Button format
    public void setVisibilityButtonShowForm(View buttonView){

        // Hides the button and the spinner first, then shows only the view passed in; for example,
        // passing showFormLoading leaves the spinner visible and the button gone, and passing null
        // leaves both gone. The null checks skip views that have not been found yet.
        if (buttonShowFormWeb != null){
            buttonShowFormWeb.setVisibility(View.GONE);
        }
        if (showFormLoading != null){
            showFormLoading.setVisibility(View.GONE);
        }
        if (buttonView != null){
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    //MVP - get context
    @Override
    public Context getContextView() {
        // Returns null while the fragment is not attached to a context.
        return getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is null if onCreateView never ran; unbinding clears the six bound views but not
        // buttonShowFormWeb.
        if (bind != null){
            bind.unbind();
        }
    }
}
