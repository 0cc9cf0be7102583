package sdk.fluig.com.apireturns.pojos.bpm;

/**
 * A user of the process server, as the task, history and assignee calls return it.
 */
public class BPMUser {

    private String code;
    private String login;
    private String name;
    private String mail;

    public String getCode() {
        return code;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getMail() {
        return mail;
    }
}
