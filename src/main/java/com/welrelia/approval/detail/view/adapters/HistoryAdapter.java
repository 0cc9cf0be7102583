/*
 * Renders a process's history entries as a numbered timeline in a RecyclerView, one row per
 * ProcessHistory, inflated from history_adp. The constructor precomputes descending display
 * numbers, so the first row carries the highest number. onBindViewHolder picks the title and
 * description text by the entry's type string and bolds parts of it with StyleSpans on
 * SpannableStrings. The first and last rows hide the connector line on their outer side, and every
 * row ends with a localized date line.
 */
package com.welrelia.approval.detail.view.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.view.viewholders.HistoryAdapterViewHolder;
import com.welrelia.approval.utils.date.DateHandler;
import com.welrelia.approval.utils.enums.BpmHistoryType;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistory;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapterViewHolder> {

    private Context context;
    private List<ProcessHistory> histories;
    /**
     * Display numbers indexed by adapter position, counting down: for three histories it holds 3,
     * 2, 1, so position 0 is shown as "03". It is built once in the constructor, so it matches the
     * list size only as it was at construction.
     */
    ArrayList<Integer> displayNumbers = new ArrayList<>();

    public HistoryAdapter(Context context, List<ProcessHistory> histories) {
        this.context = context;
        this.histories = histories;

        // Fills displayNumbers from the list size down to 1; an empty list leaves it empty.
        for(int i = histories.size(); i>=1; i--){
            displayNumbers.add(i);
        }

    }

    @Override
    public HistoryAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.history_adp, parent, false);

        return new HistoryAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryAdapterViewHolder holder, int position) {
        ProcessHistory history = histories.get(position);

        int lastPosition = histories.size() - 1;

        // The top row hides the line above its marker and colors its number green, and the bottom
        // row hides the line below its marker. A one-item list takes both branches.
        if(position == 0) {
            holder.initialLine.setVisibility(View.INVISIBLE);
            holder.historyNumber.setTextColor(context.getResources().getColor(R.color.defaultGreen));
        }

        if(position == lastPosition) {
            holder.finalLine.setVisibility(View.INVISIBLE);
        }

        SpannableString historyTitle;
        SpannableString historyDescription;
        int startIndex;

        Integer movementSequence = history.getMovementSequence();
        String type = history.getType();

        // The type string is matched against enum constant names. A type matching none of
        // MOVEMENT, OBSERVATION or ATTACHMENT leaves the title and description as inflated, while
        // the date and number are still set.
        if(type.equals(BpmHistoryType.MOVEMENT.name())) {

            // Sequence 1 is shown with the initiating user and the instance id instead of a pair
            // of states.
            if(movementSequence == 1) {
                String bodyTitleText = context.getResources().getString(R.string.user_initiated_request);
                String bodyTitleText2 = String.format(bodyTitleText, history.getUser().getName());
                historyTitle = new SpannableString(bodyTitleText2);
                // Finds where the fixed part of the template starts by stripping the %s
                // placeholder and searching the formatted text for the remainder. With a template
                // "%s did x" and a three-letter name, " did x" is found at index 3, so characters
                // 3 to the end are bold and the name stays plain.
                startIndex = bodyTitleText2.indexOf(bodyTitleText.replace("%s", ""));
                historyTitle.setSpan(new StyleSpan(Typeface.BOLD), startIndex, bodyTitleText2.length(), 0);
                holder.historyTitle.setText(historyTitle);

                // The description is "# " followed by the instance id, all in bold.
                String process = "# " + history.getProcessInstanceId();
                historyDescription = new SpannableString(process);
                historyDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, process.length(), 0);
                holder.historyDescription.setText(historyDescription);

            } else {

                // A user name equal to system:auto, in any letter case, gets a fixed message with
                // no name and no bold span.
                if(history.getUser().getName().toLowerCase().equals("system:auto")) {
                    String bodyTitleText = context.getResources().getString(R.string.activity_moved_automatically);
                    historyTitle = new SpannableString(bodyTitleText);
                } else {
                    String bodyTitleText = context.getResources().getString(R.string.user_moved_request);
                    String bodyTitleText2 = String.format(bodyTitleText, history.getUser().getName());
                    historyTitle = new SpannableString(bodyTitleText2);
                    startIndex = bodyTitleText2.indexOf(bodyTitleText.replace("%s", ""));
                    historyTitle.setSpan(new StyleSpan(Typeface.BOLD), startIndex, bodyTitleText2.length(), 0);
                }
                holder.historyTitle.setText(historyTitle);

                // The request_from_to template receives the target state's description first and
                // the current state's description second.
                String statusName = context.getResources().getString(R.string.request_from_to);
                String historyMovement = String.format(statusName, history.getTargetState().getStateDescription(),
                        history.getState().getStateDescription());

                historyDescription = new SpannableString(historyMovement);
                // Each state description is bolded at its first occurrence in the formatted text.
                // If both descriptions are equal, the same range is bolded twice and the second
                // occurrence stays plain.
                historyDescription.setSpan(new StyleSpan(Typeface.BOLD), historyMovement.indexOf(history.getTargetState().getStateDescription()), historyMovement.indexOf(history.getTargetState().getStateDescription()) + history.getTargetState().getStateDescription().length(), 0);
                historyDescription.setSpan(new StyleSpan(Typeface.BOLD), historyMovement.indexOf(history.getState().getStateDescription()), historyMovement.indexOf(history.getState().getStateDescription()) + history.getState().getStateDescription().length(), 0);

                // A non-empty observation is appended after a blank line, fully bold;
                // TextUtils.concat keeps the spans of both parts.
                if (history.getObservationDescription() != null && !history.getObservationDescription().isEmpty()) {

                    SpannableString observationText = new SpannableString("\n\n" + history.getObservationDescription());
                    observationText.setSpan(new StyleSpan(Typeface.BOLD), 0, observationText.length(), 0);
                    holder.historyDescription.setText(TextUtils.concat(historyDescription, observationText));
                } else {
                    holder.historyDescription.setText(historyDescription);
                }
            }
        }else if(type.equals(BpmHistoryType.OBSERVATION.name())) {
            // An observation entry shows the writer's name in the title and the observation text,
            // all bold, as the description.
            String bodyTitleText = context.getResources().getString(R.string.user_wrote);
            String bodyTitleText2 = String.format(bodyTitleText, history.getUser().getName());
            historyTitle = new SpannableString(bodyTitleText2);
            startIndex = bodyTitleText2.indexOf(bodyTitleText.replace("%s", ""));
            historyTitle.setSpan(new StyleSpan(Typeface.BOLD), startIndex, bodyTitleText2.length(), 0);
            holder.historyTitle.setText(historyTitle);

            historyDescription = new SpannableString(history.getObservationDescription());
            historyDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, history.getObservationDescription().length(), 0);
            holder.historyDescription.setText(historyDescription);

        } else if(type.equals(BpmHistoryType.ATTACHMENT.name())) {
            // An attachment entry shows the uploader in the title and the attachment description,
            // all bold.
            String bodyTitleText = context.getResources().getString(R.string.user_attached);
            String bodyTitleText2 = String.format(bodyTitleText, history.getUser().getName());
            historyTitle = new SpannableString(bodyTitleText2);
            startIndex = bodyTitleText2.indexOf(bodyTitleText.replace("%s", ""));
            historyTitle.setSpan(new StyleSpan(Typeface.BOLD), startIndex, bodyTitleText2.length(), 0);
            holder.historyTitle.setText(historyTitle);

            historyDescription = new SpannableString(history.getAttachmentDescription());
            historyDescription.setSpan(new StyleSpan(Typeface.BOLD), 0, history.getAttachmentDescription().length(), 0);
            holder.historyDescription.setText(historyDescription);
        }

        // The in_date template wraps the date as formatted by DateHandler.formatDateTime.
        String bodyDate = context.getResources().getString(R.string.in_date);
        String bodyDate2 = String.format(bodyDate, DateHandler.formatDateTime(history.getDate()));
        holder.historyDate.setText(bodyDate2);

        // Numbers are zero-padded to at least two digits, so 7 becomes "07" and 12 stays "12".
        holder.historyNumber.setText(String.format("%02d", getNumber(position)));
    }

    /**
     * Returns the precomputed countdown number for a position.
     */
    private Integer getNumber(int position) {
        return displayNumbers.get(position);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * The item id is the position itself.
     */
    @Override
    public long getItemId(int item) {
        return item;
    }

    /**
     * Returning the position as the view type gives every row a distinct type. RecyclerView reuses
     * a holder only for the same type, so the visibility changes made for the first and last rows
     * stay with those rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
