// Stand-in for the task library's failure listener of an authorize task.
package tasks;

public interface FailureListener {
    void onAuthorizeFailure(Exception exception);
}
