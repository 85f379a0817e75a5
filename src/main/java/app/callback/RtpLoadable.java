package app.callback;

import androidx.media3.exoplayer.upstream.Loader;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

/**
 * Loads one track on its loader's thread: opens the track's channel, reports its transport, then
 * writes each RTP packet's payload into the track's sample buffer until the load is cancelled.
 */
public final class RtpLoadable implements Loader.Loadable {
    private static final int RTP_HEADER_LENGTH = 12;

    private final RtspTrack track;

    private final OnSuccessListener callback;

    private final output.TrackOutputSupplier output;

    private final RtpChannelFactory channelFactory;

    public volatile boolean loadCancelled;

    public RtpLoadable(int trackId, RtspTrack track, OnSuccessListener callback, output.TrackOutputSupplier output,
            RtpChannelFactory channelFactory) {
        this.track = track;
        this.callback = callback;
        this.output = output;
        this.channelFactory = channelFactory;
    }

    @Override
    public void cancelLoad() {
        loadCancelled = true;
    }

    @Override
    public void load() throws IOException {
        try (DatagramSocket socket = channelFactory.openChannel(track)) {
            int port = socket.getLocalPort();
            callback.onSuccess("RTP/AVP;unicast;client_port=" + port + "-" + (port + 1));
            // The timeout lets the loop see a cancel that comes while no packet arrives.
            socket.setSoTimeout(100);
            byte[] buffer = new byte[65535];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            while (!loadCancelled) {
                packet.setLength(buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (packet.getLength() > RTP_HEADER_LENGTH) {
                    output.get().writeSample(buffer, RTP_HEADER_LENGTH, packet.getLength() - RTP_HEADER_LENGTH);
                }
            }
        }
    }
}
