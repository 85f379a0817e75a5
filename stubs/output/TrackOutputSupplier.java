// Stand-in for the media player's track output supplier.
package output;

import java.util.function.Supplier;

import source.SampleBuffer;

public record TrackOutputSupplier(app.callback.RtspPeriod period, SampleBuffer buffer) implements Supplier<SampleBuffer> {
    @Override
    public SampleBuffer get() {
        return buffer;
    }
}
