/*
 * Opens 拉筋位置 through the button on 车辆详情 for a car built in the test. It checks that the form
 * starts from that car's values, and that a save sends the edited positions and box size with the
 * plate and closes on the server's success. It also checks that an empty box length stops the save
 * before any request goes out.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.content.Intent;
import android.widget.EditText;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.CarDetailActivity;
import com.example.yunmeibao.yunmeibao.car.activity.TiepieceActivity;
import com.example.yunmeibao.yunmeibao.car.moudel.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 拉筋位置 opened from 车辆详情: the car's positions and box size, edited and saved for its plate. */
@RunWith(RobolectricTestRunner.class)
public class TiepieceTest extends ScreenTest {

    private TiepieceActivity open() {
        // Of these values, "2" is expected in et_one and "13" in et_length, and "1.6" and "1.3"
        // come back in the save as boxheight and height.
        Intent detail = new Intent(app, CarDetailActivity.class)
                .putExtra("data", new Car("k1", "陕K12345", "2", "1.6", "1.3", "13", "2.4"));
        CarDetailActivity car = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
        car.findViewById(R.id.btn_tiepiece).performClick();
        // The tap must have queued a start, else next is null; getNextStartedActivity also takes
        // that start off the queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TiepieceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TiepieceActivity.class, next).setup().get();
    }

    private static EditText field(TiepieceActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void savesPositionsAndBoxSizeForThePlate() throws Exception {
        answers.put("tiepieceAdd", "{\"code\":\"200\",\"msg\":\"保存成功\",\"data\":null}");
        TiepieceActivity screen = open();
        assertEquals("2", field(screen, R.id.et_one).getText().toString());
        assertEquals("13", field(screen, R.id.et_length).getText().toString());

        field(screen, R.id.et_two).setText("5");
        field(screen, R.id.et_width).setText("2.5");
        screen.findViewById(R.id.btn_preserve).performClick();
        waitFor(screen::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The body is decoded before matching so the plate's characters and the comma in tiepiece
        // compare as plain text.
        String saved = URLDecoder.decode(sent("tiepieceAdd").get(0), "UTF-8");
        // tiepiece joins et_one and et_two with a comma: "2" kept from the car and "5" typed give
        // "2,5".
        for (String field : new String[]{"diverNumber=陕K12345", "tiepiece=2,5", "boxheight=1.6", "height=1.3",
                "length=13", "width=2.5"}) {
            assertTrue(saved, saved.contains(field));
        }
    }

    @Test
    public void emptyBoxLengthIsStoppedBeforeTheServer() {
        TiepieceActivity screen = open();
        field(screen, R.id.et_length).setText("");
        screen.findViewById(R.id.btn_preserve).performClick();
        // The condition never holds, so this spends all 60 rounds of idling and sleeping, time
        // enough for any request to reach the server before the checks below.
        waitFor(() -> false);

        assertEquals("请先填写厢长", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("tiepieceAdd").isEmpty());
        assertFalse(screen.isFinishing());
    }
}
