package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 预约卸货 from the driver's home when no taken order waits: the plate check on opening. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentUnloadingTest extends ScreenTest {

    private static String content(Dialog dialog) {
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void driverWithoutVehicleIsToldToAddOne() {
        // storage was allowed before (the screen asks for it on opening)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.put("checkHasWaitAppointment", "{\"code\":\"201\",\"msg\":\"暂无接单\",\"data\":null}");
        answers.put("checkHasPlatenum", "{\"code\":\"201\",\"msg\":\"暂无车辆\",\"data\":null}");
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_appointment);
        assertEquals(AppointmentUnloadingActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(AppointmentUnloadingActivity.class, intent).setup();
        waitFor(() -> content(ShadowDialog.getLatestDialog()).startsWith("您名下还没有车辆"));

        assertEquals("您名下还没有车辆，请先添加车辆", content(ShadowDialog.getLatestDialog()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(sent("checkHasPlatenum").get(0).contains("\"userId\":\"u7\""));
    }
}
