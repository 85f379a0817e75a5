// Stand-in for the credential provider's callback; the caller hands it in.
package credentials;

public interface CredentialCallback {
    void onResult(Object result);
}
