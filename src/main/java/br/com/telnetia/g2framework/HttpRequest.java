/*
 * Tells whether a host is reachable. It first asks ConexaoUtils whether any network is up, then
 * opens a TCP connection on a shared pool of daemon threads and waits a bounded time; a successful
 * connect is closed at once.
 */
package br.com.telnetia.g2framework;

import android.content.Context;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import br.com.telnetia.g2framework.utils.ConexaoUtils;

public class HttpRequest {

    private static String tag = HttpRequest.class.getSimpleName();

    /** How long the probe may take before the host counts as unreachable. */
    private static final int TIMEOUT_MS = 1500;

    /**
     * The cached pool reuses idle threads and starts new ones when all are busy; daemon threads
     * don't keep the process alive while a probe hangs.
     */
    private static final ExecutorService probeExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpRequest.isOnline");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * True when there is an active network and the host accepts a connection. The host is
     * "name" or "name:port" (port 80 when absent). The connection is tried on a worker thread,
     * so a call from the UI thread only waits up to TIMEOUT_MS and never does network I/O itself.
     */
    public static boolean isOnline(Context ctx, String host) {
        if (!ConexaoUtils.isConexaoDisponivel(ctx) || host == null || host.isEmpty()) {
            return false;
        }

        final String nome;
        final int porta;
        int doisPontos = host.lastIndexOf(':');
        // With > 0, "host:8080" splits into a name and port 8080, while no colon or only a leading
        // one keeps the whole text as the name with port 80; a port that isn't a number throws
        // NumberFormatException from this method.
        if (doisPontos > 0) {
            nome = host.substring(0, doisPontos);
            porta = Integer.parseInt(host.substring(doisPontos + 1));
        } else {
            nome = host;
            porta = 80;
        }

        Future<Boolean> probe = probeExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(nome, porta), TIMEOUT_MS);
                    return true;
                } finally {
                    socket.close();
                }
            }
        });

        try {
            // The extra 500 ms lets a connect that fails on its own report first;
            // InetSocketAddress resolves the name outside the connect timeout, so a slow lookup is
            // cut off only by this wait.
            return probe.get(TIMEOUT_MS + 500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            probe.cancel(true);
            Log.w(tag, "Sem conexão com " + host + ": " + e);
        }

        return false;
    }
}
