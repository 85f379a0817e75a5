// Stand-in for the subtitle extractor's output: keeps every sample and writes some to a stream.
package subtitle;

import androidx.media3.common.C;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public final class SubtitleWriter {
    public final List<EncodedSample> samples = new ArrayList<>();

    public long seekTimeUs = C.TIME_UNSET;

    private final OutputStream output;

    public SubtitleWriter(OutputStream output) {
        this.output = output;
    }

    public void writeSample(EncodedSample sample) {
        try {
            output.write(sample.bytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
