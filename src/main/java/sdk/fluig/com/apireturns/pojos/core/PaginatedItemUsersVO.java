/*
 * Wraps a list of UserReturn; getItems returns null when no list was set.
 */
package sdk.fluig.com.apireturns.pojos.core;

import java.util.List;

/**
 * A page of users.
 */
public class PaginatedItemUsersVO {

    private List<UserReturn> items;

    public List<UserReturn> getItems() {
        return items;
    }
}
