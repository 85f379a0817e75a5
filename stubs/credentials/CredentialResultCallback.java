// Stand-in for the credential provider's result callback; the caller hands it in.
package credentials;

public interface CredentialResultCallback {
    void onResult(Object result);
}
