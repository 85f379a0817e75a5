// Stand-in for the credential provider on the sign-in service, which is not rebuilt: its two
// shrunk lambdas, as DispatchCallback calls them, hand the task's result on to the callback.
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(credentials.CredentialCallback callback, Object result) {
        callback.onResult(result);
    }

    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(credentials.CredentialResultCallback callback, Object result) {
        callback.onResult(result);
    }
}
