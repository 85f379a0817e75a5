// Stand-in for the task library's completion listener.
package tasks;

public interface CompletionListener {
    void onComplete(PendingTask task);
}
