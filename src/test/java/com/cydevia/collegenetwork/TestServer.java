package com.cydevia.collegenetwork;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A MockWebServer on this machine that the services reach through the gamedaylive.server setting,
 * as a rule around each test. It answers each path with what a test serves for it, 404 otherwise.
 */
public class TestServer extends Dispatcher implements TestRule {
    private final MockWebServer m_server = new MockWebServer();
    /**
     * dispatch runs on the server's thread while tests call serve, hence the concurrent map and
     * list.
     */
    private final Map<String, MockResponse> m_responses = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Override
    public Statement apply(final Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                m_server.setDispatcher(TestServer.this);
                m_server.start();
                // The port is chosen only by start(), so the property can be set only afterwards.
                System.setProperty("gamedaylive.server", "http://" + m_server.getHostName() + ":" + m_server.getPort());
                try {
                    test.evaluate();
                } finally {
                    // In a finally block, so the server shuts down even when the test fails.
                    close();
                }
            }
        };
    }

    /** Serves body with status code for the requests to path: a path with its query, or without to take any query. */
    public TestServer serve(String path, int code, String body) {
        m_responses.put(path, response(code, body));
        return this;
    }

    public TestServer serve(String path, String body) {
        return serve(path, 200, body);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // The exact path with its query is tried first, then the path alone. For example,
        // "/search_media/?id=7" falls back to "/search_media/".
        MockResponse response = m_responses.get(request.getPath());
        if (response == null) {
            response = m_responses.get(request.getPath().replaceFirst("\\?.*", ""));
        }
        return response != null ? response : response(404, "");
    }

    private static MockResponse response(int code, String body) {
        // The reason phrase is only " OK" or " Error". Clients go by the status code.
        return new MockResponse().setStatus("HTTP/1.1 " + code + (code < 400 ? " OK" : " Error")).setBody(body);
    }

    /** The paths and queries of the requests that have come, in order. */
    public String paths() {
        StringBuilder paths = new StringBuilder();
        for (RecordedRequest request : requests) {
            paths.append(request.getPath()).append('\n');
        }
        return paths.toString();
    }

    public void close() throws IOException {
        m_server.shutdown();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms, so about 5 seconds before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives the HTTP client's background thread time to post its callback
                // before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle, so a callback posted during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }
}
