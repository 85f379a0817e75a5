// Stand-in for the task library's finished task: it failed when exception is not null, and
// succeeded with result otherwise.
package tasks;

public record PendingTask(Object result, Exception exception) {
    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
