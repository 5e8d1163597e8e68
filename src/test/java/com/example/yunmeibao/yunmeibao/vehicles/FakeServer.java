package com.example.yunmeibao.yunmeibao.vehicles;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's hosts, answered through MockWebServer as the JVM's http proxy: JSON replies per path ending, requests kept. */
class FakeServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Deque<String>> replies = new ConcurrentHashMap<>();
    private final List<String[]> seen = new ArrayList<>();

    void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestLine().split(" ")[1];
                synchronized (seen) {
                    seen.add(new String[]{path, request.getBody().readUtf8()});
                }
                for (Map.Entry<String, Deque<String>> e : replies.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        Deque<String> q = e.getValue();
                        synchronized (q) {
                            String body = q.size() > 1 ? q.poll() : q.peek();
                            return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
                        }
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    void stop() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** Replies for a path ending, given in order; the last one repeats. */
    void answer(String pathEnd, String... json) {
        Deque<String> q = new ArrayDeque<>();
        for (String j : json) {
            q.add(j);
        }
        replies.put(pathEnd, q);
    }

    /** Bodies of the requests made so far to a path ending. */
    List<String> bodies(String pathEnd) {
        List<String> out = new ArrayList<>();
        synchronized (seen) {
            for (String[] r : seen) {
                if (r[0].endsWith(pathEnd)) {
                    out.add(r[1]);
                }
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (the replies come back there from Dispatchers.IO). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
