// Stand-in for the log transport's start-up work.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Only holds the store and scheduler, unlike the transport runtime's initializer, which schedules
 * uploads for each stored context.
 */
public final class WorkInitializer {
    public final eventstore.EventStore store;

    public final WorkScheduler scheduler;

    public WorkInitializer(eventstore.EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
