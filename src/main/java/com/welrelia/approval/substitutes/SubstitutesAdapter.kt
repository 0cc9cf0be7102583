/*
 * Shows a list of BPMUser, which may be null, as RecyclerView rows inflated from substitute_line.
 * Each row shows the user's name and reports taps through the ActionSubstitute callback. The
 * adapter keeps the list reference it was given, so changes made to that list elsewhere appear
 * after notifyDataSetChanged.
 */
package com.welrelia.approval.substitutes

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welrelia.approval.R
import com.welrelia.approval.databinding.SubstituteLineBinding
import sdk.fluig.com.apireturns.pojos.bpm.BPMUser

class SubstitutesAdapter(
        val activity: Activity,
        val actionSubstitute :ActionSubstitute,
        private val substitutesList: ArrayList<BPMUser>?
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(activity), R.layout.substitute_line, viewGroup, false
        )
        return SubstitutesViewHolder(binding as SubstituteLineBinding)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no binding happens.
        return substitutesList?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The !! below depends on this guard, since itemCount is positive only when the list is
        // non-null.
        if (itemCount > 0){
            val itemsBpmUser = substitutesList!![position]
            when (viewHolder) {
                is SubstitutesViewHolder -> {
                    // A null name shows as an empty string instead of the text null.
                    viewHolder.binding.profileName.text = itemsBpmUser.name?.let { "${it}" } ?: run { "" }
                    // The listener captures this row's user, so a tap reports the user bound at
                    // that moment.
                    viewHolder.binding.root.setOnClickListener{actionSubstitute.clickAction(itemsBpmUser)}
                }
            }
        }
    }

    open class SubstitutesViewHolder(
        val binding: SubstituteLineBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
