// Stand-in for the log transport's client metrics builder.
package model;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.util.List;

public final class MetricsBuilder {
    public TimeWindow window;

    public List<LogSourceMetrics> entries;

    public GlobalMetrics storage;

    public String name;

    /** The runtime's arguments select a builder kind and freezing; this stand-in has one kind. */
    public MetricsBuilder(int kind, boolean frozen) {
    }

    public ClientMetrics build() {
        return ClientMetrics.newBuilder().setWindow(window).setLogSourceMetricsList(entries).setGlobalMetrics(storage)
                .setAppNamespace(name).build();
    }
}
