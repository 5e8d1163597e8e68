/*
 * Drives the 装车信息 screen for appointment a1. The screen is opened by route with the appointment id
 * and the factory id and name, and it fetches its loading rule first; every test waits for that.
 * One test takes a photo through the picture library, lets it upload, enters the weights,
 * confirms, and expects the tonnage check and the save to carry the form. The other leaves the
 * tare empty and expects a toast and no check.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.EmptyAppointActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 装车信息 later: the driver sends the loading weights and the heavy-truck photo of an appointment. */
@RunWith(RobolectricTestRunner.class)
public class EmptyAppointTest extends ScreenTest {
    private EmptyAppointActivity screen;

    @Before
    public void open() {
        // This is the rule reply that every test starts from, with each of its flags set to "0".
        answers.put("getloadingInfoRule", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"poundSwitch\":\"0\",\"carAxle\":\"\","
                + "\"kfTimeMust\":\"0\",\"poundMust\":\"0\",\"netRule\":{\"type\":\"0\",\"fillNetFlag\":\"0\"}}}");
        ARouter.getInstance().build("/UI/EmptyAppointActivity").withString("id", "a1").withString("venderId", "v1")
                .withString("venderName", "神木电厂").navigation();
        // The route only starts an activity, so the test builds EmptyAppointActivity itself from
        // the intent that the route recorded.
        screen = Robolectric.buildActivity(EmptyAppointActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waiting for the rule request keeps its reply from landing in the middle of a test.
        waitFor(() -> sent("getloadingInfoRule").size() == 1);
    }

    private void weights(String gross, String tare) {
        ((EditText) screen.findViewById(R.id.edt_gross_weight)).setText(gross);
        ((EditText) screen.findViewById(R.id.edt_tare_weight)).setText(tare);
    }

    @Test
    public void submitSendsTheWeightsAndTheUploadedPhotoThenCloses() throws Exception {
        answers.put("uploadPic", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"http://img.example/heavy.jpg\"}");
        answers.put("checkTons", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("saveHeavyInfo", "{\"code\":\"200\",\"msg\":\"提交成功\",\"data\":null}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the camera allowed, tapping the first photo slot opens the picture library's camera
        // screen.
        screen.findViewById(R.id.iv_update_img1).performClick();
        // the camera screen the tap opens hands back the photo, which is uploaded
        assertEquals("com.luck.picture.lib.PictureSelectorCameraEmptyActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A small real file gives the upload something to read.
        File photo = File.createTempFile("heavy", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // Request code 909 with the library's own result intent is what the screen reads back as
        // the taken photo.
        shadowOf(screen).callOnActivityResult(909, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // getPicture1 becomes non-empty once the URL from the upload reply is stored.
        waitFor(() -> !screen.getPicture1().isEmpty());

        weights("49", "15.5");
        screen.findViewById(R.id.btn_sure).performClick();
        // Submitting first shows a confirm dialog, and its tv_text_sure button is what sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_sure).performClick();
        waitFor(() -> screen.isFinishing());

        assertTrue(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Net tons are gross minus tare: 49 − 15.5 = 33.5, sent as a string.
        assertTrue(sent("checkTons").get(0).contains("\"tons\":\"33.5\""));
        String body = sent("saveHeavyInfo").get(0);
        assertTrue(body, body.contains("\"id\":\"a1\"") && body.contains("\"rough\":\"49\"") && body.contains("\"tare\":\"15.5\"")
                && body.contains("\"heavyPic\":\"http://img.example/heavy.jpg\""));
    }

    @Test
    public void emptyTareStopsTheSubmit() {
        weights("49", "");
        screen.findViewById(R.id.btn_sure).performClick();
        // No request is expected, so the main looper is simply run until idle rather than polled.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("请输入矿发皮重", ShadowToast.getTextOfLatestToast());
        // The tonnage check never goes out when the tare is missing.
        assertTrue(sent("checkTons").isEmpty());
    }
}
