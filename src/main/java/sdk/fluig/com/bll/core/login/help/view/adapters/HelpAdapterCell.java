package sdk.fluig.com.bll.core.login.help.view.adapters;

/**
 * A row of the help list: a title and a description, either of which may be empty.
 */
public class HelpAdapterCell {

    private final String cellTitle;
    private final String cellDescription;

    public HelpAdapterCell(String cellTitle, String cellDescription) {
        this.cellTitle = cellTitle;
        this.cellDescription = cellDescription;
    }

    public String getCellTitle() {
        return cellTitle;
    }

    public String getCellDescription() {
        return cellDescription;
    }
}
