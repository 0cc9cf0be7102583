package sdk.fluig.com.apireturns.pojos.core;

/**
 * Whether a user exists for an e-mail and in how many companies.
 */
public class CompaniesCountReturn {

    private boolean userExists;
    private int companyCount;

    public boolean getUserExists() {
        return userExists;
    }

    public int getCompanyCount() {
        return companyCount;
    }
}
