/*
 * Runs an RTSP period of two tracks over real UDP sockets. Each track's loader must report its own
 * port, strip each packet's 12-byte header and keep only its own payloads, and the period counts
 * as finished only after every wrapper is released.
 */
package app.callback;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RtspLoaderTest {
    /**
     * Polls every 10 ms and fails after 500 tries, about 5 seconds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            assertTrue("timed out", tries < 500);
            Thread.sleep(10);
        }
    }

    @Test
    public void tracksLoadTheirOwnPacketsUntilReleased() throws Exception {
        // Copy-on-write because loader threads add to it while the test reads it.
        List<source.SampleBuffer> written = new CopyOnWriteArrayList<>();
        RtspPeriod period = new RtspPeriod(List.of(new RtspTrack(), new RtspTrack()), new RtpChannelFactory(), written::add);
        period.start();
        try (DatagramSocket sender = new DatagramSocket()) {
            for (RtspLoaderWrapper wrapper : period.wrappers) {
                await(() -> wrapper.rtspLoader.transport != null);
                // Takes the first port out of client_port=N-N+1.
                int port = Integer.parseInt(wrapper.rtspLoader.transport.replaceAll(".*=(\\d+)-.*", "$1"));
                assertEquals("RTP/AVP;unicast;client_port=" + port + "-" + (port + 1), wrapper.rtspLoader.transport);
                for (String payload : List.of("first of " + port, "second of " + port)) {
                    // "RTP header.." is 12 characters, the length the loadable strips.
                    byte[] data = ("RTP header.." + payload).getBytes();
                    sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
                }
                await(() -> wrapper.sampleBuffer.samples.size() == 2);
                assertEquals("first of " + port, new String(wrapper.sampleBuffer.samples.get(0)));
                assertEquals("second of " + port, new String(wrapper.sampleBuffer.samples.get(1)));
                assertTrue(written.contains(wrapper.sampleBuffer));
            }
        }
        RtspLoaderWrapper first = period.wrappers.get(0);
        RtspLoaderWrapper second = period.wrappers.get(1);
        first.release();
        assertFalse(period.loadingFinished);
        second.release();
        // Finished only once the second wrapper is cancelled as well.
        assertTrue(period.loadingFinished);
        period.loadingFinished = false;
        // A repeated release is expected not to set the flag again.
        second.release();
        assertFalse(period.loadingFinished);
        for (RtspLoaderWrapper wrapper : period.wrappers) {
            await(() -> {
                // Idling the main looper lets the work the loader posted there run, which the loop
                // needs before isLoading turns false.
                ShadowLooper.idleMainLooper();
                return !wrapper.loader.isLoading();
            });
        }
    }
}
