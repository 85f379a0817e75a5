package app.callback;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Opens the RTP channel of a track: a UDP socket on a free local port.
 */
public final class RtpChannelFactory {
    public DatagramSocket openChannel(RtspTrack track) throws SocketException {
        return new DatagramSocket();
    }
}
