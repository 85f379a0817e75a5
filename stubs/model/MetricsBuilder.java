// Stand-in for the log transport's client metrics builder.
package model;

import java.util.List;

import events.ClientMetrics;

public final class MetricsBuilder {
    public ClientMetrics.Window window;

    public List<ClientMetrics.LogSourceMetrics> entries;

    public Object storage;

    public String name;

    /** The runtime's arguments select a builder kind and freezing; this stand-in has one kind. */
    public MetricsBuilder(int kind, boolean frozen) {
    }

    public ClientMetrics build() {
        return new ClientMetrics(window, entries, storage, name);
    }
}
