// Stand-in for an NDT (Network Diagnostic Tool) server: the server side of the legacy NDT
// control protocol on TCP 3001, running a real upload (C2S) and download (S2C) test.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class NdtServer implements Runnable {
    static final int SRV_QUEUE = 1, MSG_LOGIN = 2, TEST_PREPARE = 3, TEST_START = 4, TEST_MSG = 5,
            TEST_FINALIZE = 6, MSG_ERROR = 7, MSG_RESULTS = 8, MSG_LOGOUT = 9;
    private static final int ACCEPT_TIMEOUT_MS = 10_000;

    private final ServerSocket listener;

    NdtServer(int port) throws IOException {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress("127.0.0.1", port));
        StandIns.daemon("standin-ndt-accept", this);
    }

    void close() {
        try { listener.close(); } catch (IOException ignored) { }
    }

    @Override
    public void run() {
        while (!listener.isClosed()) {
            try {
                Socket control = listener.accept();
                StandIns.daemon("standin-ndt-session", () -> session(control));
            } catch (IOException e) {
                // listener closed (stopNdt) or transient accept failure
            }
        }
    }

    private void session(Socket control) {
        try (control) {
            DataInputStream in = new DataInputStream(control.getInputStream());
            OutputStream out = control.getOutputStream();
            if (in.readUnsignedByte() != MSG_LOGIN) { send(out, MSG_ERROR, "expected MSG_LOGIN"); return; }
            in.readFully(new byte[in.readUnsignedShort()]); // requested tests mask: we run C2S and S2C anyway
            out.write("123456 654321".getBytes(StandardCharsets.US_ASCII));
            send(out, SRV_QUEUE, "0");
            send(out, MSG_LOGIN, "v3.7.0-standin");
            send(out, MSG_LOGIN, "2 4");
            double c2s = upload(out);
            double s2c = download(in, out);
            send(out, MSG_RESULTS, String.format(Locale.US, "c2s kbps: %.2f\ns2c kbps: %.2f\n", c2s, s2c));
            send(out, MSG_LOGOUT, "");
        } catch (IOException e) {
            // client went away or misbehaved: end this session quietly
        }
    }

    /** C2S: count what the client sends for ndtTestMillis. */
    private double upload(OutputStream out) throws IOException {
        try (Socket data = acceptData(out)) {
            long bytes = 0, start = System.currentTimeMillis(), end = start + StandIns.ndtTestMillis;
            InputStream din = data.getInputStream();
            byte[] buf = new byte[65536];
            for (long now = start; now < end; now = System.currentTimeMillis()) {
                data.setSoTimeout((int) Math.max(1, end - now));
                try {
                    int n = din.read(buf);
                    if (n < 0) break;
                    bytes += n;
                } catch (SocketTimeoutException e) {
                    break;
                }
            }
            double kbps = kbps(bytes, start);
            data.close(); // the client stops when it sees the close
            send(out, TEST_MSG, String.format(Locale.US, "%.2f", kbps));
            send(out, TEST_FINALIZE, "");
            return kbps;
        }
    }

    /** S2C: send data to the client for ndtTestMillis, then exchange measurements. */
    private double download(DataInputStream in, OutputStream out) throws IOException {
        try (Socket data = acceptData(out)) {
            byte[] buf = new byte[8192];
            for (int i = 0; i < buf.length; i++) buf[i] = (byte) ('!' + i % 94);
            long bytes = 0, start = System.currentTimeMillis(), end = start + StandIns.ndtTestMillis;
            OutputStream dout = data.getOutputStream();
            while (System.currentTimeMillis() < end) {
                dout.write(buf);
                bytes += buf.length;
            }
            double kbps = kbps(bytes, start);
            data.close(); // the client stops when it sees the close
            send(out, TEST_MSG, String.format(Locale.US, "%.2f %d %d", kbps, 0, bytes));
            if (in.readUnsignedByte() != TEST_MSG) throw new IOException("expected client TEST_MSG");
            in.readFully(new byte[in.readUnsignedShort()]); // the client's own measurement: ignored
            send(out, TEST_FINALIZE, "");
            return kbps;
        }
    }

    /** Opens an ephemeral data port, announces it (TEST_PREPARE), accepts the client, sends TEST_START. */
    private Socket acceptData(OutputStream out) throws IOException {
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ss.setSoTimeout(ACCEPT_TIMEOUT_MS);
            send(out, TEST_PREPARE, String.valueOf(ss.getLocalPort()));
            Socket data;
            try {
                data = ss.accept();
            } catch (SocketTimeoutException e) {
                send(out, MSG_ERROR, "no data connection");
                throw e;
            }
            send(out, TEST_START, "");
            return data;
        }
    }

    private static double kbps(long bytes, long startMillis) {
        double seconds = Math.max(1, System.currentTimeMillis() - startMillis) / 1000.0;
        return bytes * 8 / 1000.0 / seconds;
    }

    static void send(OutputStream out, int type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.US_ASCII);
        byte[] msg = new byte[3 + b.length];
        msg[0] = (byte) type;
        msg[1] = (byte) (b.length >> 8);
        msg[2] = (byte) b.length;
        System.arraycopy(b, 0, msg, 3, b.length);
        out.write(msg);
        out.flush();
    }
}
