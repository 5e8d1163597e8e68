/*
 * Drives three credential screens under Robolectric against canned server replies registered in
 * answers by URL. Each test registers its replies and builds the activity. It then runs pick once
 * per photo side: tap the button, choose the album entry, feed the picker result back, and wait
 * for the button to read 点击预览. Finally it submits and reads the recorded requests through posted.
 * The shared MMKV store supplies user id u42, which the uploads and submits must carry.
 * signInWithAPhoto gives each test a fresh temp photo, and deletePhoto removes it.
 */
package com.example.yunmeibao.yunmeibao.account;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.DriverCardActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.EmploymentCardActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.IdCardSubActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driver credentials: driving licence, qualification certificate and ID card, photo upload through the picker's result, then submit. */
@RunWith(RobolectricTestRunner.class)
public class CredentialsTest extends ScreenTest {
    /**
     * Temp image that each pick hands to the picker as the chosen file; a new one is created for
     * every test.
     */
    private File photo;

    @Before
    public void signInWithAPhoto() throws Exception {
        // Clearing first drops whatever an earlier test left in the shared store, so only the id
        // written next is signed in.
        MMKV.defaultMMKV().clearAll();
        MMKV.defaultMMKV().putString("user_id", "u42");
        // Camera and storage permissions are granted before any screen starts, so the upload flow
        // does not have to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A few bytes are written so the uploaded file is not empty.
        photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
    }

    @After
    public void deletePhoto() {
        photo.delete();
    }

    /** The body of the first request the app sent to the URL, which must be a POST. */
    private String posted(String url) {
        // Only the first request to the URL is inspected; any later ones are ignored. The whole
        // request is the assertion message, so it shows on failure.
        String request = sent(url).get(0);
        // The trailing space after the URL makes the match stop at the end of the path.
        assertTrue(request, request.startsWith("POST " + url + " "));
        return bodies(url).get(0);
    }

    /** Taps an upload button, picks 相册 in the chooser and answers the picker with the test photo. */
    private void pick(Activity screen, int button, BooleanSupplier uploaded) throws InterruptedException {
        Thread.sleep(900); // the picker ignores a second open within 800 ms
        screen.findViewById(button).performClick();
        // Runs pending main-thread work so the chooser dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        // The album choice starts the picker for a result; Robolectric records that start instead
        // of launching anything.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(909, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // Delivers a one-item selection as the picker's result, which is what makes the screen
        // start its upload.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload finishes asynchronously; every caller passes a check that the button caption
        // changed after the reply.
        waitFor(uploaded);
    }

    /**
     * The id must name a TextView or a subclass such as EditText, or the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void driverCardUploadsBothSidesAndSubmitsRecognisedFields() throws Exception {
        // The front-side reply carries recognised licence fields as well as the image url, and the
        // form fields checked below are filled from them.
        answers.put(UrlString.url_upload_img, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"url\":\"http://img.example/zm.png\","
                + "\"username\":\"张三\",\"certificateNum\":\"11010519491231002X\",\"drivingType\":\"A2\",\"validityPeriod\":\"2020-01-01 2026-01-01\"}}");
        // The back side goes to a different endpoint, whose data is the bare url string rather
        // than an object.
        answers.put(UrlString.url_upload_pic, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"http://img.example/fm.png\"}");
        answers.put(UrlString.url_upload_drivercard_info, "{\"code\":\"200\",\"msg\":\"提交成功\"}");
        // Opened by route without extras, as the source-manager tabs do.
        Activity card = Robolectric.buildActivity(DriverCardActivity.class).setup().get();

        pick(card, R.id.btn_drivre_card, () -> "点击预览".equals(text(card, R.id.btn_drivre_card)));
        String form = posted(UrlString.url_upload_img);
        // Multipart parts put their value after a blank line, so \r\n\r\n2\r\n matches a part
        // whose whole value is 2, next to parts named image and type.
        assertTrue(form, form.contains("name=\"image\"") && form.contains("name=\"type\"") && form.contains("\r\n\r\n2\r\n"));
        assertEquals("张三", text(card, R.id.edt_driver_card_name));
        assertEquals("11010519491231002X", text(card, R.id.edt_driver_card_num));
        assertEquals("A2", text(card, R.id.edt_driver_card_type));
        // The reply gives the validity period as two dates separated by a space. The field shows
        // them joined with the space removed, and the submit later carries the same joined text.
        assertEquals("2020-01-012026-01-01", text(card, R.id.edt_driver_card_time));

        pick(card, R.id.btn_drivre_card_fan, () -> "点击预览".equals(text(card, R.id.btn_drivre_card_fan)));
        // After the back-side upload, its delete icon becomes visible.
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_driver_card_del_fan).getVisibility());
        posted(UrlString.url_upload_pic);

        card.findViewById(R.id.btn_driver_card_submit).performClick();
        // Submitting is asynchronous; the activity finishing marks a handled success reply.
        waitFor(card::isFinishing);
        String json = posted(UrlString.url_upload_drivercard_info);
        // The expected fields mix recognised values, both upload urls and the stored user id.
        for (String field : new String[]{"\"userId\":\"u42\"", "\"realityName\":\"张三\"", "\"idCard\":\"11010519491231002X\"",
                "\"driverLicenseImageUrl\":\"http://img.example/zm.png\"", "\"backDriverImageUrl\":\"http://img.example/fm.png\"",
                "\"drivingType\":\"A2\"", "\"validityPeriod\":\"2020-01-012026-01-01\""}) {
            assertTrue(json, json.contains(field));
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }

    @Test
    public void employmentCardUploadsThePhotoAndSubmits() throws Exception {
        answers.put(UrlString.url_upload_check_img, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"url\":\"http://img.example/cy.png\"}}");
        answers.put(UrlString.url_sub_employ_info, "{\"code\":\"200\",\"msg\":\"提交成功\"}");
        // Opened by route without the "personal" extra, as the quick-appointment refusal does.
        Activity card = Robolectric.buildActivity(EmploymentCardActivity.class).setup().get();
        pick(card, R.id.btn_employment_card, () -> "点击预览".equals(text(card, R.id.btn_employment_card)));
        String form = posted(UrlString.url_upload_check_img);
        // Besides the image, the employment upload form carries a part valued 8 and the stored
        // user id as its own part.
        assertTrue(form, form.contains("name=\"image\"") && form.contains("\r\n\r\n8\r\n") && form.contains("\r\n\r\nu42\r\n"));
        assertEquals("点击预览", text(card, R.id.btn_employment_card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_cy_card_del).getVisibility());

        ((EditText) card.findViewById(R.id.edt_employment_card_name)).setText("张三");
        card.findViewById(R.id.btn_employment_card_submit).performClick();
        // With only a name typed, submit stops at the number check and toasts instead of
        // finishing.
        assertEquals("请输入证号", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.edt_employment_card_num)).setText("610000123456");
        card.findViewById(R.id.btn_employment_card_submit).performClick();
        waitFor(card::isFinishing);
        String json = posted(UrlString.url_sub_employ_info);
        for (String field : new String[]{"\"userId\":\"u42\"", "\"congyeName\":\"张三\"", "\"congyeCardNum\":\"610000123456\"",
                "\"congyePic\":\"http://img.example/cy.png\""}) {
            assertTrue(json, json.contains(field));
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardUploadsBothSidesAndSubmits() throws Exception {
        // Both ID sides are answered by this one address, so front and back end up with the same
        // url in the submit.
        answers.put("http://backend.example//app/pic/uploadPic", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"http://img.example/id.png\"}");
        answers.put(UrlString.url_upload_userinfo, "{\"code\":\"200\",\"msg\":\"认证成功\"}");
        Activity card = Robolectric.buildActivity(IdCardSubActivity.class).setup().get();
        pick(card, R.id.btn_idcard_zm, () -> "点击预览".equals(text(card, R.id.btn_idcard_zm)));
        pick(card, R.id.btn_idcard_fm, () -> "点击预览".equals(text(card, R.id.btn_idcard_fm)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_idcard_fan_del).getVisibility());
        ((EditText) card.findViewById(R.id.edt_idcard_name)).setText("张三");
        ((EditText) card.findViewById(R.id.edt_idcard_num)).setText("11010519491231002X");
        // Name and number are typed here, not recognised from the photos, before submitting.
        card.findViewById(R.id.btn_idcard_submit).performClick();
        waitFor(card::isFinishing);
        String json = posted(UrlString.url_upload_userinfo);
        for (String field : new String[]{"\"userId\":\"u42\"", "\"realityName\":\"张三\"", "\"idCard\":\"11010519491231002X\"",
                "\"idCardFrontPic\":\"http://img.example/id.png\"", "\"idCardBackPic\":\"http://img.example/id.png\""}) {
            assertTrue(json, json.contains(field));
        }
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }
}
