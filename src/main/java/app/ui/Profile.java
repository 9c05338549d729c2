package app.ui;

/**
 * Holds the login profile of an account.
 */
public final class Profile {
    
    /** The e-mail address of the account. */
    public String email;
    
    /** The password of the account. */
    public String password;
    
    /** The identification number of the associated record (if any). */
    public int id;
    
    /** The first name of the user. */
    public String firstName;
    
    /** The URL of the profile. */
    public String url;
    
    /** The serialized account data of the profile. */
    public String accountData;
    
    /** Text shown in place of the user's name (if any). */
    public String album;
    
    /** The last name of the user. */
    public String lastName;
    
    /** The login type of this account. */
    public int status;
    
    /**
     * Instantiates a login account.
     */
    public Profile() {
    }

    /**
     * Instantiates a login account.
     */
    public Profile(String email, String password) {
        this.email = email;
        this.password = password;
    }
    
    /**
     * Builds a parameterized user account URL.
     *
     * @param accountId The account identifier for the profile.
     * @return The URL of the account that includes the account identifier.
     */
    public final String buildUrl(int accountId) {
        // URLs without the service host, or with default_user, are returned unchanged. url must be
        // set before the call, because the no-argument constructor leaves it null.
        if (url.indexOf("radio-service.example") == -1 || url.indexOf("default_user") != -1) {
            return url;
        }
        int cut = url.indexOf("com") + 3;
        String part1 = url.substring(0, cut);
        String part2 = url.substring(cut + 1);
        return new StringBuffer().append(part1).append('/').append(accountId).append('/').append(part2).append("?r=124").toString();
    }
}
