// Stand-in for the log transport's metrics uploader.
package scheduling;

public final class MetricsUploader {
    public final eventstore.EventStore eventStore;

    public MetricsUploader(eventstore.EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
