package app.callback;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlayerCallbacksTest {
    @Test
    public void playerEventsReachTheListener() {
        List<Object> heard = new ArrayList<>();
        common.PlayerListener listener = (common.PlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {common.PlayerListener.class}, (proxy, method, arguments) -> heard.add(method.getName() + " " + arguments[0]));
        common.MediaInfo first = new common.MediaInfo();
        common.MediaInfo current = new common.MediaInfo();
        common.AudioSettings audio = new common.AudioSettings();
        text.CueSet cues = new text.CueSet();
        exoplayer.PlayerCore player = new exoplayer.PlayerCore(new exoplayer.PlayerCore.State(first));
        DispatchCallback stateEvent = new DispatchCallback(0, player);
        player.state = new exoplayer.PlayerCore.State(current);
        new DispatchCallback(26, first).invoke(listener);
        new DispatchCallback(27, audio).invoke(listener);
        new DispatchCallback(28, cues).invoke(listener);
        stateEvent.invoke(listener);
        assertEquals(List.of("onMetadataChanged " + first, "onAttributesChanged " + audio, "onCues " + cues, "onMetadataChanged " + current), heard);
    }

    private static subtitle.TimedCues cues(long startTimeUs, String... texts) {
        return new subtitle.TimedCues(startTimeUs, 1000, new collect.CueList(List.of(texts)));
    }

    @Test
    public void cuesEndingBeforeTheSeekTimeAreKeptButNotWritten() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        subtitle.SubtitleWriter writer = new subtitle.SubtitleWriter(output);
        DispatchCallback callback = new DispatchCallback(21, writer);
        callback.accept(cues(0, "a", "b"));
        writer.seekTimeUs = 2000;
        callback.accept(cues(500, "ends before"));
        callback.accept(cues(1000, "ends at seek"));
        assertEquals(500, writer.samples.get(1).timeUs());
        assertEquals(3, writer.samples.size());
        DataInputStream written = new DataInputStream(new ByteArrayInputStream(output.toByteArray()));
        for (List<String> texts : List.of(List.of("a", "b"), List.of("ends at seek"))) {
            assertEquals(1000, written.readLong());
            List<String> read = new ArrayList<>();
            for (int count = written.readInt(); count > 0; count--) {
                read.add(written.readUTF());
            }
            assertEquals(texts, read);
        }
        assertEquals(0, written.available());

        collect.CueCollector collector = new collect.CueCollector();
        subtitle.TimedCues collected = cues(0, "a");
        new DispatchCallback(22, collector).accept(collected);
        assertEquals(List.of(collected), collector);
    }

    @Test
    public void flacTimesScaleToClampedSamples() {
        DispatchCallback seeker = new DispatchCallback(0, new flac.StreamMetadata(44100, 100000));
        assertEquals(66150, seeker.scaleAndClamp(1500000));
        assertEquals(0, seeker.scaleAndClamp(-1));
        assertEquals(99999, seeker.scaleAndClamp(10000000));
    }
}
