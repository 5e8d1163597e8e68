/*
 * Robolectric tests that open the web screens through ARouter with the extras their callers pass,
 * then check the title and the URL the embedded WebView loaded. open navigates a Postcard, takes
 * the intent Robolectric recorded, checks its class and builds that activity from it. webView
 * searches the container depth-first, since the WebView may sit anywhere beneath it. The factory
 * guide page also asks whether the factory has a standard route and shows or hides that entry
 * according to the reply code, and the welcome dialog's agreement link is followed through to
 * WebActivity.
 */
package com.example.yunmeibao.yunmeibao.web;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.LklWebActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.WebRuleActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.WelcomeActivity;
import com.example.yunmeibao.yunmeibao.home.activity.StandardRouteActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web pages (WebRuleActivity, LklWebActivity, WebActivity) opened with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ScreenTest {
    /**
     * Path tail of the standard-route check that WebRuleActivity posts with venderId and mine.
     */
    private static final String CHECK = "/app/mineRouteItem/checkHasRoutItem";

    private <T extends Activity> T open(Postcard postcard, Class<T> screen) {
        // The start is recorded rather than run, and open reads it back as the next started
        // activity.
        postcard.navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the first WebView found in depth-first order, or null when the subtree holds none;
     * callers would then pass null to shadowOf.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 厂家示意图 as NowDispatchActivity opens it: the page named by url, then 标准路线 to the route map. */
    private WebRuleActivity factoryGuide() {
        // type 0 with a url loads that url, while pageWithoutUrlFallsBackByType shows that type 1
        // without a url loads a fixed page instead.
        return open(ARouter.getInstance().build("/UI/WebRuleActivity")
                .withInt("type", 0)
                .withString("url", "http://guide.example/vender/8.html")
                .withString("title", "厂家示意图")
                .withString("venderId", "v8")
                .withString("mine", "一号矿")
                .withString("venderName", "乙电厂"), WebRuleActivity.class);
    }

    @Test
    public void factoryGuideShowsThePageAndLeadsToTheStandardRoute() throws Exception {
        answers.put(CHECK, "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The coord in this reply becomes the venderCoord extra of the route screen opened below.
        answers.put("/app/appointmentunloading/getVenderCoord", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"coord\":\"37.8,112.5\"}}");
        WebRuleActivity page = factoryGuide();
        assertEquals("http://guide.example/vender/8.html", shadowOf(webView(page.findViewById(R.id.container))).getLastLoadedUrl());
        assertEquals("厂家示意图", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The last body is read because the check may be posted more than once; only the newest
        // one is inspected.
        waitFor(() -> !bodies(CHECK).isEmpty());
        List<String> checks = bodies(CHECK);
        JSONObject check = new JSONObject(checks.get(checks.size() - 1));
        assertEquals("v8", check.getString("venderId"));
        assertEquals("一号矿", check.getString("mine"));
        // Code 200 keeps ll_standard visible; the next test shows code 201 hiding it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_standard).getVisibility());

        page.findViewById(R.id.ll_standard).performClick();
        // The route intent carries the coord from getVenderCoord, so it is started only after that
        // reply arrives, which is why the test waits before reading it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StandardRouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("37.8,112.5", next.getStringExtra("venderCoord"));
        assertEquals("v8", next.getStringExtra("venderId"));
        assertEquals("乙电厂", next.getStringExtra("venderName"));
    }

    @Test
    public void factoryWithoutStandardRouteHidesTheEntry() throws Exception {
        answers.put(CHECK, "{\"code\":\"201\",\"msg\":\"无标准路线\"}");
        WebRuleActivity page = factoryGuide();
        // Code 201 hides the entry, and the wait ends once the check reply has been handled.
        waitFor(() -> page.findViewById(R.id.ll_standard).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_standard).getVisibility());
    }

    @Test
    public void pageWithoutUrlFallsBackByType() {
        // With no url and no title, the page chooses its URL from type alone.
        WebRuleActivity page = open(ARouter.getInstance().build("/UI/WebRuleActivity").withInt("type", 1), WebRuleActivity.class);
        assertEquals("http://docs.site.example//file/laodi/yinsi.html", shadowOf(webView(page.findViewById(R.id.container))).getLastLoadedUrl());
    }

    @Test
    public void lakalaPageLoadsThePassedUrl() {
        // LklWebActivity loads the url extra exactly as given, query string included.
        LklWebActivity page = open(ARouter.getInstance().build("/UI/LklWebActivity")
                .withString("url", "http://pay.example/lkl/order?id=5").withString("title", "支付"), LklWebActivity.class);
        assertEquals("http://pay.example/lkl/order?id=5", shadowOf(webView(page.findViewById(R.id.container))).getLastLoadedUrl());
    }

    /** The first run's agreement: its 《云到用户协议》 link opens the plain web page with that title and page. */
    @Test
    public void agreementLinkOpensItsPage() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A first run of WelcomeActivity shows the agreement dialog, whose tv_content id lives in
        // the basecode module's R, not the app's.
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.example.yunmeibao.basecode.R.id.tv_content);
        int link = content.getText().toString().indexOf("《云到用户协议》");
        ((Spanned) content.getText()).getSpans(link, link + 1, ClickableSpan.class)[0].onClick(content);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("云到用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://docs.site.example//file/laodi/yonghuxieyi.html", shadowOf(webView(page.findViewById(R.id.container))).getLastLoadedUrl());
    }
}
