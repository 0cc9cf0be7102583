/*
 * Feeds the company list to a RecyclerView, one row per company with its name, application name
 * and a round badge of initials. Each row's click calls the listener with the company bound to
 * that row. The row holder reads the badge size and seven badge colours from resources once, when
 * it is created. Each bind picks a colour by the row's position, so neighbouring rows differ and
 * the sequence repeats every seven rows.
 */
package sdk.fluig.com.bll.core.login.account.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sdk.fluig.com.apireturns.pojos.core.CompanyInformationReturn;
import sdk.fluig.com.bll.core.R;

public class AccountSelectAdapter extends RecyclerView.Adapter<AccountSelectAdapter.ViewHolder> {

    /**
     * Implemented by the screen that owns the list; called on the main thread from a row click.
     */
    interface Listener {
        void onSelectCompany(CompanyInformationReturn companyInformation);
    }

    private Context mContext;
    /**
     * Held as given, not copied here; null is shown as an empty list.
     */
    private ArrayList<CompanyInformationReturn> mCompanies;
    private Listener mListener;

    public AccountSelectAdapter(Context context, ArrayList<CompanyInformationReturn> companies, Listener listener) {

        mContext = context;
        mCompanies = companies;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot false leaves adding the row to the RecyclerView, which requires it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_account_select_item, parent, false);

        // The holder gets the adapter's context to read its size and colours, while inflation uses
        // the parent's context.
        return new AccountSelectAdapter.ViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final CompanyInformationReturn companyInformation = mCompanies.get(position);

        holder.setCompanyLogo(companyInformation, position);
        holder.txtCompanyName.setText(companyInformation.getCompanyName());
        holder.txtApplicationName.setText(companyInformation.getApplicationName());
        // Set again on every bind, so a recycled row reports the company it now shows, not the one
        // it showed before.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSelectCompany(companyInformation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCompanies == null ? 0 : mCompanies.size();
    }

    /**
     * Built per recycled row rather than per item, so the resource reads in its constructor happen
     * only when RecyclerView inflates a new row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgLogo;
        TextView txtInitials;
        TextView txtCompanyName;
        TextView txtApplicationName;
        View view;

        /**
         * Badge diameter in pixels, truncated from the dimension resource; half of it becomes the
         * corner radius.
         */
        private int mInitialsSize;
        private int[] mInitialsBackgroundColors;

        ViewHolder(Context context, View view) {
            super(view);

            imgLogo = view.findViewById(R.id.accountSelect_item_imgLogo);
            txtInitials = view.findViewById(R.id.accountSelect_item_txtInitials);
            txtCompanyName = view.findViewById(R.id.accountSelect_item_txtCompanyName);
            txtApplicationName = view.findViewById(R.id.accountSelect_item_txtApplicationName);
            this.view = view;

            mInitialsSize = (int) context.getResources().getDimension(R.dimen.accountSelect_item_logo_size);
            mInitialsBackgroundColors = new int[7];
            mInitialsBackgroundColors[0] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_1);
            mInitialsBackgroundColors[1] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_2);
            mInitialsBackgroundColors[2] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_3);
            mInitialsBackgroundColors[3] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_4);
            mInitialsBackgroundColors[4] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_5);
            mInitialsBackgroundColors[5] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_6);
            mInitialsBackgroundColors[6] = ContextCompat.getColor(context, R.color.accountSelect_initialsBackground_7);
        }

        void setCompanyLogo(CompanyInformationReturn company, int position) {

            // The logo image is always hidden, so every row shows the initials badge.
            imgLogo.setVisibility(ImageView.GONE);
            txtInitials.setVisibility(TextView.VISIBLE);
            setInitialsText(company.getCompanyName());
            setInitialsBackground(position);
        }

        private void setInitialsText(String companyName) {

            // Cleared first, so a recycled row keeps no initials of the company it showed before.
            txtInitials.setText("");
            // A null or empty name leaves the badge blank.
            if (companyName != null && !companyName.isEmpty()) {

                // Splits on single spaces. "Acme Corp Ltd" gives "AC", and "acme" gives "A". A
                // leading space makes the first token empty, so no initials are shown. A double
                // space makes the second token empty, so only one letter is shown.
                String[] initials = companyName.split(" ");

                if (initials.length >= 1 && !initials[0].isEmpty()) {

                    txtInitials.setText(initials[0].substring(0, 1).toUpperCase());

                    if (initials.length > 1 && !initials[1].isEmpty()) {
                        txtInitials.append(initials[1].substring(0, 1).toUpperCase());
                    }
                }
            }
        }

        private void setInitialsBackground(int position) {

            // A new drawable per bind, because the colour depends on the position the row is bound
            // to.
            GradientDrawable drawable = new GradientDrawable();
            // Integer division: a size of 48 gives a radius of 24, and 45 gives 22.
            drawable.setCornerRadius(mInitialsSize / 2);
            drawable.setColor(getInitialsBackgroundColor(position));
            txtInitials.setBackground(drawable);
        }

        private int getInitialsBackgroundColor(int index) {

            // Cycles through the seven colours: position 9 gives 9 % 7 = 2, the third colour.
            return mInitialsBackgroundColors[index % mInitialsBackgroundColors.length];
        }
    }
}
