package com.example.yunmeibao.yunmeibao.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.DriverCardActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.EmploymentCardActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.IdCardSubActivity;
import com.example.yunmeibao.yunmeibao.utils.UrlString;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driver credentials: driving licence, qualification certificate and ID card, photo upload through the picker's result, then submit. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {
    private final MockWebServer server = new MockWebServer();
    /** Reply per URL; anything else (e.g. an image the screen loads) gets a 404. */
    private final Map<String, String> replies = new HashMap<>();
    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String url = request.getRequestLine().split(" ")[1];
                String reply = replies.get(url);
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        MMKV.defaultMMKV().clearAll();
        MMKV.defaultMMKV().putString("user_id", "u42");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
        photo.delete();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request the app sent to the given URL (skipping image loads), with its body. */
    private String sent(String url) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestLine().startsWith("POST " + url + " ")) {
                return r.getBody().readUtf8();
            }
        }
        throw new AssertionError("no request to " + url);
    }

    /** Taps an upload button, picks 相册 in the chooser and answers the picker with the test photo. */
    private void pick(Activity screen, int button, BooleanSupplier uploaded) throws InterruptedException {
        Thread.sleep(900); // the picker ignores a second open within 800 ms
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(909, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(uploaded);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void driverCardUploadsBothSidesAndSubmitsRecognisedFields() throws Exception {
        replies.put(UrlString.url_upload_img, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"url\":\"http://img.example/zm.png\","
                + "\"username\":\"张三\",\"certificateNum\":\"11010519491231002X\",\"drivingType\":\"A2\",\"validityPeriod\":\"2020-01-01 2026-01-01\"}}");
        replies.put(UrlString.url_upload_pic, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"http://img.example/fm.png\"}");
        replies.put(UrlString.url_upload_drivercard_info, "{\"code\":\"200\",\"msg\":\"提交成功\"}");
        // Opened by route without extras, as the source-manager tabs do.
        Activity card = Robolectric.buildActivity(DriverCardActivity.class).setup().get();

        pick(card, R.id.btn_drivre_card, () -> "点击预览".equals(text(card, R.id.btn_drivre_card)));
        String form = sent(UrlString.url_upload_img);
        assertTrue(form, form.contains("name=\"image\"") && form.contains("name=\"type\"") && form.contains("\r\n\r\n2\r\n"));
        assertEquals("张三", text(card, R.id.edt_driver_card_name));
        assertEquals("11010519491231002X", text(card, R.id.edt_driver_card_num));
        assertEquals("A2", text(card, R.id.edt_driver_card_type));
        assertEquals("2020-01-012026-01-01", text(card, R.id.edt_driver_card_time));

        pick(card, R.id.btn_drivre_card_fan, () -> "点击预览".equals(text(card, R.id.btn_drivre_card_fan)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_driver_card_del_fan).getVisibility());
        sent(UrlString.url_upload_pic);

        card.findViewById(R.id.btn_driver_card_submit).performClick();
        waitFor(card::isFinishing);
        String json = sent(UrlString.url_upload_drivercard_info);
        for (String field : new String[]{"\"userId\":\"u42\"", "\"realityName\":\"张三\"", "\"idCard\":\"11010519491231002X\"",
                "\"driverLicenseImageUrl\":\"http://img.example/zm.png\"", "\"backDriverImageUrl\":\"http://img.example/fm.png\"",
                "\"drivingType\":\"A2\"", "\"validityPeriod\":\"2020-01-012026-01-01\""}) {
            assertTrue(json, json.contains(field));
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }

    @Test
    public void employmentCardUploadsThePhoto() throws Exception {
        replies.put(UrlString.url_upload_check_img, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"url\":\"http://img.example/cy.png\"}}");
        // Opened by route without the "personal" extra, as the quick-appointment refusal does.
        Activity card = Robolectric.buildActivity(EmploymentCardActivity.class).setup().get();
        pick(card, R.id.btn_employment_card, () -> "点击预览".equals(text(card, R.id.btn_employment_card)));
        String form = sent(UrlString.url_upload_check_img);
        assertTrue(form, form.contains("name=\"image\"") && form.contains("\r\n\r\n8\r\n") && form.contains("\r\n\r\nu42\r\n"));
        assertEquals("点击预览", text(card, R.id.btn_employment_card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_cy_card_del).getVisibility());
    }

    @Test
    public void idCardUploadsBothSidesAndSubmits() throws Exception {
        replies.put("http://backend.example//app/pic/uploadPic", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"http://img.example/id.png\"}");
        replies.put(UrlString.url_upload_userinfo, "{\"code\":\"200\",\"msg\":\"认证成功\"}");
        Activity card = Robolectric.buildActivity(IdCardSubActivity.class).setup().get();
        pick(card, R.id.btn_idcard_zm, () -> "点击预览".equals(text(card, R.id.btn_idcard_zm)));
        pick(card, R.id.btn_idcard_fm, () -> "点击预览".equals(text(card, R.id.btn_idcard_fm)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_idcard_fan_del).getVisibility());
        ((EditText) card.findViewById(R.id.edt_idcard_name)).setText("张三");
        ((EditText) card.findViewById(R.id.edt_idcard_num)).setText("11010519491231002X");
        card.findViewById(R.id.btn_idcard_submit).performClick();
        waitFor(card::isFinishing);
        String json = sent(UrlString.url_upload_userinfo);
        for (String field : new String[]{"\"userId\":\"u42\"", "\"realityName\":\"张三\"", "\"idCard\":\"11010519491231002X\"",
                "\"idCardFrontPic\":\"http://img.example/id.png\"", "\"idCardBackPic\":\"http://img.example/id.png\""}) {
            assertTrue(json, json.contains(field));
        }
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }
}
