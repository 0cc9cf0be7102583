/*
 * Shows the users chosen so far as a horizontal row of cells, each with a name and an avatar
 * loaded through one shared Picasso. A tap on a cell always reports that user as already selected.
 * The fragment's joint or non-joint handler then removes the user, and onElementListClick sends
 * the same state to the vertical rows so they hide their marker.
 */
package com.welrelia.approval.user.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.approval.R;
import com.welrelia.approval.user.view.fragments.UserListFragment;
import com.welrelia.approval.user.view.viewholders.HorizontalUserListViewHolder;
import com.welrelia.approval.utils.image.BpmImageUtils;
import com.welrelia.approval.utils.image.PicassoImageHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUser;
import sdk.fluig.com.bll.core.BllConfiguration;

public class HorizontalUserListAdapter extends RecyclerView.Adapter<HorizontalUserListViewHolder> {

    /**
     * Taken from the logged server when the adapter is built; BpmImageUtils combines it with each
     * user's login to form the avatar URL.
     */
    private final String baseUrl = BllConfiguration.getLoggedServer().getUrl();
    private Context context;
    private List<BPMUser> userList;
    /**
     * Built once and shared by every adapter of this kind, since each Picasso keeps its own threads
     * and memory cache for good.
     */
    private static Picasso picasso;
    private Boolean jointActivity;
    private UserListFragment userListFragment;

    /**
     * The fragment must already be attached, since its context is used here to inflate rows and to
     * build Picasso.
     */
    public HorizontalUserListAdapter(List<BPMUser> userList, UserListFragment userListFragment, Boolean jointActivity){
        this.userList = userList;
        this.context = userListFragment.getContext();
        this.userListFragment = userListFragment;
        this.jointActivity = jointActivity;
        // The first adapter builds the Picasso with PicassoImageHandler added, so user images load
        // through that handler.
        if (picasso == null)
            picasso = new Picasso.Builder(this.context).indicatorsEnabled(false).addRequestHandler(new PicassoImageHandler(this.context.getApplicationContext())).build();

        hasStableIds();
    }

    @Override
    public HorizontalUserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_user_list_adp, parent, false);
        return new HorizontalUserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalUserListViewHolder holder, int position) {
        final BPMUser userListElement = this.userList.get(position);
        holder.userName.setText(userListElement.getName());

        // Each avatar is resized to 75 by 75 and center-cropped; ic_avatar shows until the image
        // loads.
        picasso.load(BpmImageUtils.getUserImageUrl(userListElement.getLogin(), baseUrl)).resize(75, 75).centerCrop().placeholder(R.drawable.ic_avatar).into(holder.userImage);

        holder.horizontalUserCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells here hold only chosen users, so a tap always counts as deselecting: true
                // makes jointClickElementAction remove the user, or noJointClickElementAction
                // clear the list.
                Boolean userSelected = true;
                if(jointActivity){
                    userListFragment.jointClickElementAction(userListElement.getCode(), userSelected, userListElement, jointActivity);
                }else{
                    userListFragment.noJointClickElementAction(userSelected, userListElement, jointActivity);
                }

                // Runs after the chosen list changes, so the vertical rows redraw from the state
                // before the tap.
                userListFragment.onElementListClick(userListElement.getCode(), userSelected, userListElement, jointActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.userList.size();
    }

    /**
     * The id is the position, so ids follow positions rather than users.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {return position;}

}
