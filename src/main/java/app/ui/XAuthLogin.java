package app.ui;

/**
 * Implements XAuth login configuration.
 */
public final class XAuthLogin extends OAuthBase {

    /**
     * Instantiates OAuth parameters for an XAuth login.
     *
     * @param consumerKey Key of the consuming application.
     * @param consumerSecret Secret key of the consuming application.
     */
    public XAuthLogin(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }
    
    /**
     * Makes an XAuth login request.
     *
     * @param request The request object for login.
     * @param username The login username.
     * @param password The login password.
     */
    public final void login(HttpRequest request, String username, String password) {
        request.setMethod("POST");
        request.addParam("x_auth_mode", "client_auth");
        request.addParam("x_auth_username", username);
        request.addParam("x_auth_password", password);
        OAuthHeader header = new OAuthHeader(consumerKey);
        String signatureBase = buildSignatureBase(request, header);
        // The signature is computed after the mode and credential parameters are added, so they
        // are part of the signature base; the third argument is empty because no token exists
        // before this login.
        header.addParam("oauth_signature", OAuthBase.sign(signatureBase, consumerSecret, ""));
        // The header is built only after the signature parameter is added, so the signature
        // appears in it.
        request.setHeader("Authorization", header.buildHeader());
    }
}
