/*
 * Holds five strings that describe one company, and implements Parcelable so it can travel in an
 * Intent or Bundle. A Parcel is read by position, so the Parcel constructor and writeToParcel must
 * handle the same fields in the same order. A new field has to be added to both, at the same
 * place.
 */
package sdk.fluig.com.apireturns.pojos.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company the user can log in to. Parcelable so the login screens can hand it to each other.
 */
public class CompanyInformationReturn implements Parcelable {

    private String companyId;
    private String companyDomain;
    private String applicationUrl;
    private String companyName;
    private String applicationName;

    /**
     * Leaves every field null; there are no setters, so values come only from outside this
     * constructor or from a Parcel.
     */
    public CompanyInformationReturn() {
    }

    /**
     * A swap here would not fail. It would quietly put one string into the wrong field; for
     * example, the domain would land in companyId.
     */
    protected CompanyInformationReturn(Parcel in) {
        companyId = in.readString();
        companyDomain = in.readString();
        applicationUrl = in.readString();
        companyName = in.readString();
        applicationName = in.readString();
    }

    /**
     * Android looks up this public static field, by the name CREATOR, to rebuild the object from a
     * Parcel and to make typed arrays.
     */
    public static final Creator<CompanyInformationReturn> CREATOR = new Creator<CompanyInformationReturn>() {
        @Override
        public CompanyInformationReturn createFromParcel(Parcel in) {
            return new CompanyInformationReturn(in);
        }

        @Override
        public CompanyInformationReturn[] newArray(int size) {
            return new CompanyInformationReturn[size];
        }
    };

    /**
     * Written in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyId);
        dest.writeString(companyDomain);
        dest.writeString(applicationUrl);
        dest.writeString(companyName);
        dest.writeString(applicationName);
    }

    /**
     * 0 means no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyDomain() {
        return companyDomain;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getApplicationName() {
        return applicationName;
    }
}
