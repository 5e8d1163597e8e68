package com.example.yunmeibao.yunmeibao.unloading;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.google.android.material.tabs.TabLayout;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import rxhttp.RxHttpPlugins;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tests' server and login: answers by endpoint name over http (and https after serveHttps), keeps the requests it got. */
public abstract class ScreenTest {
    /**
     * All plain-http traffic reaches this server through the http.proxyHost setting.
     */
    protected final MockWebServer server = new MockWebServer();
    /** Endpoint name, optionally followed by a space and text the body must hold, to the JSON answered; first match wins. */
    protected final Map<String, String> answers = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    protected final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    protected Application app;
    /** The 卸车管理 screen opened by openUnloadingTab. */
    protected UnloadingManagerActivity manager;

    /** Answers the https hosts the code names, once serveHttps has started it. */
    private MockWebServer tlsServer;

    /** Answers from the map above, keeping each request. */
    private final Dispatcher answering = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String line = request.getRequestLine();
            // The body can be read only once, so it is kept for both the record and the matching.
            String body = request.getBody().readUtf8();
            requests.add(line + " " + body);
            // The entries are copied under the map's lock because tests may add answers while the
            // server thread dispatches.
            List<Map.Entry<String, String>> known;
            synchronized (answers) {
                known = new ArrayList<>(answers.entrySet());
            }
            for (Map.Entry<String, String> answer : known) {
                // The key is split at the first space: the endpoint name, then the text the body
                // must contain.
                String[] key = answer.getKey().split(" ", 2);
                // The name is matched anywhere in the request line, so a shorter name also matches
                // any longer endpoint name that contains it.
                if (line.contains(key[0]) && (key.length == 1 || body.contains(key[1]))) {
                    return new MockResponse().setBody(answer.getValue());
                }
            }
            // If no key matches, the answer is 404.
            return new MockResponse().setResponseCode(404);
        }
    };

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(answering);
        server.start();
        // Proxy settings send requests for any http host to the mock server, so no base URL needs
        // changing.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        // The logged-in user id, which several requests send as "userId".
        MMKV.defaultMMKV().putString("user_id", "u7");
    }

    @After
    public void stopServer() throws Exception {
        // The settings are cleared so that the next test never reaches a server that has stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
        if (tlsServer != null) {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            // Resets RxHttp to a default client so the test certificate's trust does not outlive
            // this test.
            RxHttpPlugins.init(new OkHttpClient());
            tlsServer.shutdown();
        }
    }

    /**
     * Answers the https hosts too (from the same map): a second server takes the https.proxyHost setting, accepts the
     * tunnel and shows a certificate for the hosts, which the client given to RxHttp trusts.
     */
    protected void serveHttps(String... hosts) throws Exception {
        // The certificate must name every host that is asked for, or the client refuses the
        // handshake.
        HeldCertificate.Builder certificate = new HeldCertificate.Builder();
        for (String host : hosts) {
            certificate.addSubjectAlternativeName(host);
        }
        HeldCertificate held = certificate.build();
        tlsServer = new MockWebServer();
        // The second argument makes the server expect a CONNECT tunnel first, as a proxy would.
        tlsServer.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        // Keeps the connection on HTTP/1.1 so that every request comes through dispatch.
        tlsServer.setProtocolNegotiationEnabled(false);
        tlsServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                // Answers the CONNECT, then switches the same socket to TLS for the tunnelled
                // requests.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Tunnelled requests share the answer map and request list with the http server.
                return "CONNECT".equals(request.getMethod()) ? peek() : answering.dispatch(request);
            }
        });
        tlsServer.start();
        System.setProperty("https.proxyHost", tlsServer.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(tlsServer.getPort()));
        HandshakeCertificates trust = new HandshakeCertificates.Builder().addTrustedCertificate(held.certificate()).build();
        // The client trusts only the test certificate.
        RxHttpPlugins.init(new OkHttpClient.Builder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build());
    }

    /** Runs the main looper until the condition holds (HTTP replies come back on it). */
    protected void waitFor(BooleanSupplier condition) {
        // At most 60 rounds of about 70 ms each. If the condition is still false after that, the
        // method returns without failing.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle to run whatever the final round posted.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits as waitFor does, then fails if the condition still does not hold. */
    protected void await(BooleanSupplier condition) {
        waitFor(condition);
        // Unlike waitFor, a timeout here fails the test.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The requests sent to the endpoint so far, each as its request line, a space and its body. */
    protected List<String> sent(String endpoint) {
        List<String> found = new ArrayList<>();
        for (String request : requests) {
            // Matches anywhere in the line or the body, not only in the target.
            if (request.contains(endpoint)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Only the bodies of the requests sent to the endpoint so far (the request line is "METHOD target HTTP/1.1"). */
    protected List<String> bodies(String endpoint) {
        List<String> found = new ArrayList<>();
        for (String request : sent(endpoint)) {
            // Line and body together split into four parts at spaces, so index 3 is the body, even
            // when it is empty.
            found.add(request.split(" ", 4)[3]);
        }
        return found;
    }

    /** Opens the main screen for the role, taps the home tab's entry and returns the Intent that started (after the server's answer where the entry asks first). */
    protected Intent tapOnHome(String role, Class<? extends Fragment> home, int entryId) {
        // The role stored here decides which home fragment MainActivity shows.
        MMKV.defaultMMKV().putString("menuRole", role);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(getMainLooper()).idle();
        Fragment homeFragment = null;
        // If several fragments match, the last one found is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (home.isInstance(fragment)) {
                homeFragment = fragment;
            }
        }
        assertNotNull(homeFragment);
        // Each call removes one queued start, so this loop leaves the queue empty for the entry's
        // own Intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened on its own is not this test's business
        }
        homeFragment.requireView().findViewById(entryId).performClick();
        Intent[] next = new Intent[1];
        // The entry may first wait for a server answer, so the Intent is polled until it appears.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The home is only the way in: closing it drops its delayed location-permission prompt,
        // which Robolectric's package manager (no permission groups) cannot build.
        controller.pause().stop().destroy();
        return next[0];
    }

    /**
     * Taps the form's field, opens the picker it started (checked by class), waits for its list (R.id.recycler)
     * to show a row, taps the first and hands the picker's result back to the form.
     */
    protected void pick(Activity form, int field, Class<? extends Activity> picker) {
        form.findViewById(field).performClick();
        // The picker must have been started for a result; otherwise this returns null and the next
        // line fails.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        await(() -> {
            layOut(screen);
            // The tv_name check makes sure the first child is a bound row before it is tapped.
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_name) != null;
        });
        list.getChildAt(0).performClick();
        await(screen::isFinishing);
        // The picker's result goes back under the form's own request for it.
        shadowOf(form).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Gives a RecyclerView (or any view) a size so that its rows are bound. */
    protected static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // An exact 1080×1920 size. Without it, a RecyclerView has no height and binds no rows.
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps 卸车管理 on the driver's home, opens the screen on a tab (0 全部, 1 待卸货, 2 已完成, 3 已失败) and returns that tab's list. */
    protected RecyclerView openUnloadingTab(int tab, Class<? extends Fragment> tabFragment) {
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_unloading_manager);
        assertEquals(UnloadingManagerActivity.class.getName(), intent.getComponent().getClassName());
        manager = Robolectric.buildActivity(UnloadingManagerActivity.class, intent).setup().get();
        // A layout pass is needed before selecting a tab so that the pager creates the tab's
        // fragment.
        layOut(manager);
        ((TabLayout) manager.findViewById(R.id.tl_tab)).getTabAt(tab).select();
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (tabFragment.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.rey_view);
            }
        }
        throw new AssertionError("no tab " + tabFragment.getSimpleName());
    }

    /** The bound rows of a list on the 卸车管理 screen. */
    protected List<View> rowsOf(RecyclerView list) {
        // Laid out again on every call so that rows from newly arrived data are bound.
        layOut(manager);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that hold R.id.tv_platenum count as rows.
            if (list.getChildAt(i).findViewById(R.id.tv_platenum) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
