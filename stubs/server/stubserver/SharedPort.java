package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in's one public address: each new connection goes, by the path of its first request,
 * to the chat socket (paths under /socket.io/) or to the REST server, both listening on loopback
 * ports of their own. A connection keeps its first target, which fits the app: the socket client
 * has its own connections, which carry nothing but socket.io requests.
 */
final class SharedPort {

    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stub-port");
        thread.setDaemon(true);
        return thread;
    });

    SharedPort(int port, int httpPort, int socketPort) {
        try {
            front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> route(client, httpPort, socketPort));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    int port() {
        return front.getLocalPort();
    }

    void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    private void route(Socket client, int httpPort, int socketPort) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream firstLine = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1 && b != '\n' && firstLine.size() < 8192) {
                firstLine.write(b);
            }
            String[] request = firstLine.toString(StandardCharsets.ISO_8859_1.name()).split(" ");
            boolean socketIo = request.length > 1 && request[1].startsWith("/socket.io/");
            Socket target = new Socket(InetAddress.getLoopbackAddress(), socketIo ? socketPort : httpPort);
            OutputStream out = target.getOutputStream();
            firstLine.write('\n');
            firstLine.writeTo(out);
            pool.execute(() -> pipe(target, client));
            pipe(client, target);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from one side to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
