/*
 * Feeds a RecyclerView with help rows, each showing a title and a description taken from a
 * HelpAdapterCell. The adapter keeps the list object it is given and reads it by position, so the
 * row count is always the list's current size.
 */
package sdk.fluig.com.bll.core.login.help.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.fluig.com.bll.core.R;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpAdapterViewHolder> {

    private Context context;
    private ArrayList<HelpAdapterCell> helpList;

    public HelpAdapter(Context context, ArrayList<HelpAdapterCell> helpList) {

        this.context = context;
        this.helpList = helpList;
    }

    @Override
    public HelpAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_help_item, parent, false);
        return new HelpAdapter.HelpAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpAdapterViewHolder holder, int position) {

        HelpAdapterCell cell = helpList.get(position);
        // Both views are hidden first because holders are reused. For example, a cell with a title
        // but an empty description must not keep the previous row's description.
        holder.cellTitle.setVisibility(View.GONE);
        holder.cellDescription.setVisibility(View.GONE);

        // A null or empty text leaves its view hidden, so a cell with neither text shows an empty
        // row.
        if(cell.getCellTitle() != null && !cell.getCellTitle().isEmpty()){

            holder.cellTitle.setText(cell.getCellTitle());
            holder.cellTitle.setVisibility(View.VISIBLE);
        }

        if(cell.getCellDescription() != null && !cell.getCellDescription().isEmpty()){

            holder.cellDescription.setText(cell.getCellDescription());
            holder.cellDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        return helpList.size();
    }

    public class HelpAdapterViewHolder extends RecyclerView.ViewHolder{

        public TextView cellTitle;
        public TextView cellDescription;

        public HelpAdapterViewHolder(View itemView){

            super(itemView);

            cellTitle = itemView.findViewById(R.id.help_cellTitle);
            cellDescription = itemView.findViewById(R.id.help_cellDescription);
        }
    }
}
