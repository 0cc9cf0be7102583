/*
 * Lists the candidate users vertically, each row with a name, mail, avatar and an added marker,
 * and shows a load-more row for each null entry. When bound, a row subscribes a consumer through
 * the fragment. In joint mode the row gets a subject of its own, keyed by user code; otherwise
 * every row shares one subject. The fragment emits [selected, user] pairs on those subjects, and
 * the consumers show or hide the marker from them. A tap reads the marker's visibility as the
 * current selection, lets the fragment update the chosen list, and then emits that pair so the
 * rows redraw.
 */
package com.welrelia.approval.user.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.commons.view.viewholders.LoadMoreViewHolder;
import com.welrelia.approval.user.view.fragments.UserListFragment;
import com.welrelia.approval.user.view.viewholders.VerticalUserListViewHolder;
import com.welrelia.approval.utils.image.BpmImageUtils;
import com.welrelia.approval.utils.image.PicassoImageHandler;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUser;
import sdk.fluig.com.bll.core.BllConfiguration;

public class VerticalUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String baseUrl = BllConfiguration.getLoggedServer().getUrl();
    /**
     * getItemViewType returns this for null entries, which the fragment appends while a further
     * page loads; onCreateViewHolder maps it to the load_more_item row.
     */
    private static final int LOAD_MORE_VIEW_ID = -1;
    private Context context;
    private List<BPMUser> userListVertical;
    /**
     * Built once and shared by every adapter of this kind, since each Picasso keeps its own threads
     * and memory cache for good.
     */
    private static Picasso picasso;
    private Boolean jointActivity;
    private UserListFragment userListFragment;

    public VerticalUserListAdapter(List<BPMUser> userList, UserListFragment userListFragment, Boolean jointActivity){
        this.userListVertical = userList;
        this.context = userListFragment.getContext();
        this.userListFragment = userListFragment;
        this.jointActivity = jointActivity;
        if (picasso == null)
            picasso = new Picasso.Builder(this.context).indicatorsEnabled(false).addRequestHandler(new PicassoImageHandler(this.context.getApplicationContext())).build();

        hasStableIds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolderType;

        // Any other type is a position, so each user row has a type of its own.
        if (viewType != LOAD_MORE_VIEW_ID) {
            view = LayoutInflater.from(this.context).inflate(R.layout.vertical_user_list_adp, parent, false);
            viewHolderType = new VerticalUserListViewHolder(view);
        }else {
            view = LayoutInflater.from(this.context).inflate(R.layout.load_more_item, parent, false);
            viewHolderType = new LoadMoreViewHolder(view);
        }
        return viewHolderType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Load-more holders need no binding; only user rows are filled.
        if (holder instanceof VerticalUserListViewHolder) {
            final BPMUser userListElement = this.userListVertical.get(position);
            VerticalUserListViewHolder verticalUserListViewHolder = (VerticalUserListViewHolder) holder;

            verticalUserListViewHolder.userName.setText(userListElement.getName());
            verticalUserListViewHolder.userEmail.setText(userListElement.getMail());
            picasso.load(BpmImageUtils.getUserImageUrl(userListElement.getLogin(), baseUrl)).resize(75, 75).centerCrop().placeholder(R.drawable.ic_avatar).into(verticalUserListViewHolder.userImage);

            // value.get(0) is the selection state before the tap, so true (the user was removed)
            // hides the marker and false shows it. The subject replays its last pair, so a row
            // bound again gets its marker back.
            if(this.jointActivity){
                Consumer consumer = new Consumer<List<Object>>(){
                    @Override
                    public void accept(List<Object> value) throws Exception {
                        if((Boolean)value.get(0)){
                            ((VerticalUserListViewHolder) holder).addedUserImage.setVisibility(View.GONE);
                        }else{
                            ((VerticalUserListViewHolder) holder).addedUserImage.setVisibility(View.VISIBLE);
                        }
                    }
                };
                // The fragment disposes any earlier subscription stored under this code, so a row
                // bound again keeps a single consumer.
                userListFragment.subscribeObservableJoint(userListElement.getCode(), consumer);
            }else{
                // Only one user can be chosen here. True hides the marker on every row; false
                // shows it only on the row whose code matches the emitted user. Example: tapping
                // unselected user A emits [false, A], so row A shows its marker and row B hides
                // its own.
                Consumer consumer = new Consumer<List<Object>>(){
                    @Override
                    public void accept(List<Object> value) throws Exception {
                        Boolean userSelected = (Boolean)value.get(0);
                        BPMUser userSelectedObject = (BPMUser)value.get(1);
                        if(userSelected){
                            ((VerticalUserListViewHolder) holder).addedUserImage.setVisibility(View.GONE);
                        }else if(userSelectedObject.getCode().equals(userListElement.getCode())){
                            ((VerticalUserListViewHolder) holder).addedUserImage.setVisibility(View.VISIBLE);
                        }else{
                            ((VerticalUserListViewHolder) holder).addedUserImage.setVisibility(View.GONE);
                        }
                    }
                };

                // Every row listens to the one shared subject, but each subscription is stored
                // under its own code, so binding a row again replaces only that row's
                // subscription.
                userListFragment.subscribeObservableNoJoint(userListElement.getCode(), consumer);
            }

            verticalUserListViewHolder.userCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker's visibility is the selection state: visible means this tap
                    // deselects the user.
                    Boolean userSelected = ((VerticalUserListViewHolder) holder).addedUserImage.getVisibility() == View.VISIBLE ? true : false;

                    if(jointActivity){
                        userListFragment.jointClickElementAction(userListElement.getCode(), userSelected, userListElement, jointActivity);
                    }else{
                        userListFragment.noJointClickElementAction(userSelected, userListElement, jointActivity);
                    }

                    // Emitted after the chosen list changes, carrying the state from before the
                    // tap.
                    userListFragment.onElementListClick(userListElement.getCode(), userSelected, userListElement, jointActivity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.userListVertical.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets LOAD_MORE_VIEW_ID; any other entry uses its position as its type.
        return this.userListVertical.get(position) != null ? position : LOAD_MORE_VIEW_ID;
    }

    /**
     * Ids equal positions.
     */
    public long getItemId(int position) {
        return position;
    }
}
