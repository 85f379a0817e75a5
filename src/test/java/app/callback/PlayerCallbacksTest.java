/*
 * Checks DispatchCallback wrappers around media code: player events delivered to a
 * Player.Listener, subtitle cues handed to a writer or to a list builder, and FLAC times scaled to
 * sample indices.
 */
package app.callback;

import static org.junit.Assert.*;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CueDecoder;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerCallbacksTest {
    @Test
    public void playerEventsReachTheListener() {
        List<Object> heard = new ArrayList<>();
        // A dynamic proxy implements every listener method by recording the method's name and
        // first argument.
        Player.Listener listener = (Player.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Player.Listener.class}, (proxy, method, arguments) -> heard.add(method.getName() + " " + arguments[0]));
        MediaMetadata first = new MediaMetadata.Builder().setTitle("first").build();
        MediaMetadata current = new MediaMetadata.Builder().setTitle("current").build();
        AudioAttributes audio = AudioAttributes.DEFAULT;
        CueGroup cues = CueGroup.EMPTY_TIME_ZERO;
        exoplayer.PlayerCore player = new exoplayer.PlayerCore(new exoplayer.PlayerCore.State(first));
        DispatchCallback stateEvent = new DispatchCallback(0, player);
        // The state is swapped after the wrapper is built, and the expected last entry carries
        // current, so the player wrapper reads the state when it is invoked.
        player.state = new exoplayer.PlayerCore.State(current);
        new DispatchCallback(26, first).invoke(listener);
        new DispatchCallback(27, audio).invoke(listener);
        new DispatchCallback(28, cues).invoke(listener);
        stateEvent.invoke(listener);
        assertEquals(List.of("onMediaMetadataChanged " + first, "onAudioAttributesChanged " + audio, "onCues " + cues,
                "onMediaMetadataChanged " + current), heard);
    }

    private static CuesWithTiming cues(long startTimeUs, String text) {
        // Each cue lasts 1000 µs from its start.
        return new CuesWithTiming(List.of(new Cue.Builder().setText(text).build()), startTimeUs, 1000);
    }

    @Test
    public void cuesEndingBeforeTheSeekTimeAreKeptButNotWritten() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        subtitle.SubtitleWriter writer = new subtitle.SubtitleWriter(output);
        DispatchCallback callback = new DispatchCallback(21, writer);
        callback.accept(cues(0, "first"));
        writer.seekTimeUs = 2000;
        // Starts at 500 and ends at 1500, before the 2000 seek time, so it is stored but not
        // written.
        callback.accept(cues(500, "ends before"));
        // Ends exactly at 2000; a cue that ends at the seek time is still written.
        callback.accept(cues(1000, "ends at seek"));
        assertEquals(500, writer.samples.get(1).timeUs());
        assertEquals(3, writer.samples.size());
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(writer.samples.get(0).bytes());
        expected.write(writer.samples.get(2).bytes());
        // The output holds only the first and third samples' bytes, in order.
        assertArrayEquals(expected.toByteArray(), output.toByteArray());
        CuesWithTiming decoded = new CueDecoder().decode(1000, writer.samples.get(2).bytes());
        assertEquals("ends at seek", decoded.cues.get(0).text.toString());
        // Decoding at 1000 with a 1000 µs duration gives the 2000 end time.
        assertEquals(2000, decoded.endTimeUs);

        ImmutableList.Builder<CuesWithTiming> collector = ImmutableList.builder();
        CuesWithTiming collected = cues(0, "a");
        // Code 22 adds the cue to the builder unchanged.
        new DispatchCallback(22, collector).accept(collected);
        assertEquals(List.of(collected), collector.build());
    }

    @Test
    public void flacTimesScaleToClampedSamples() {
        // 44100 Hz, 2 channels, 16 bits and 100000 total samples.
        DispatchCallback seeker = new DispatchCallback(0,
                new FlacStreamMetadata(0, 0, 0, 0, 44100, 2, 16, 100000, new ArrayList<>(), new ArrayList<>()));
        // 1.5 s at 44100 Hz is sample 66150.
        assertEquals(66150, seeker.scaleAndClamp(1500000));
        assertEquals(0, seeker.scaleAndClamp(-1));
        // 10 s would be sample 441000, so it clamps to the last sample, 99999; a negative time
        // clamps to 0.
        assertEquals(99999, seeker.scaleAndClamp(10000000));
    }
}
