// Stand-in for the log transport's start-up work.
package scheduling;

public final class WorkInitializer {
    public final eventstore.EventStore store;

    public final Scheduler scheduler;

    public WorkInitializer(eventstore.EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    /** The platform's job scheduler, handed in by the runtime. */
    public interface Scheduler {
        void schedule(transport.TransportTarget target, int attempt, boolean force);
    }
}
