// Stand-in for the credential provider on the sign-in service, which is not rebuilt: its two
// success handlers, as DispatchCallback calls them, hand the task's result on to the callback.
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
    public static void deliverResult(credentials.CredentialCallback callback, Object result) {
        callback.onResult(result);
    }

    public static void deliverResult(credentials.CredentialResultCallback callback, Object result) {
        callback.onResult(result);
    }
}
