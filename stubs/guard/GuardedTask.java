// Stand-in for the log transport's database task, run under its guard.
package guard;

public interface GuardedTask {
    Object runDatabaseTask();
}
