/*
 * Shows a drop-down filter for an alarm list and reports the chosen date range, alarm type and
 * plate number through a callback. The constructor stores the starting values, and
 * initPopupContent fills the views from them and wires three taps. The date text opens a two-date
 * dialog that writes straight into the start and end fields; confirm reads the selected index and
 * the trimmed plate text; clear resets every field. The listener is called only from confirm or
 * clear, and each then calls dismiss, so closing the popup any other way reports nothing.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

/**
 * Filter popup of the alarm list: a date range, one alarm type out of statusList and a plate
 * number. The choices are handed to the listener only on confirm, or as empty values on clear.
 */
@SuppressLint("ViewConstructor")
public class WarningManagePopupView extends PartShadowPopupView {
    private final Context context;
    private final OnButtonClickListener listener;
    private final ArrayList<String> statusList;
    /**
     * These four hold the current choice. The date dialog updates startdate and enddate as soon as
     * a range is picked, while status and carnumber are read back from the views only on confirm.
     */
    private String startdate;
    private String enddate;
    private String status;
    private String carnumber;
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;

    /**
     * startdate and enddate are yyyy-MM-dd; status is one of statusList's labels or empty.
     */
    public WarningManagePopupView(Context context, String startdate, String enddate, String status,
                                  ArrayList<String> statusList, String carnumber, OnButtonClickListener listener) {
        super(context);
        this.context = context;
        this.startdate = startdate;
        this.enddate = enddate;
        this.status = status;
        this.statusList = statusList;
        this.carnumber = carnumber;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_warningmanage;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        final TextView tvDate = findViewById(R.id.tv_date);
        final EditText tvCarnum = findViewById(R.id.tv_carnum);
        final MultiLineChooseLayout chooseStatus = findViewById(R.id.chooseLayout_status);
        TextView clearButton = findViewById(R.id.tv_clear);
        TextView confirmButton = findViewById(R.id.tv_comfire);

        // Only startdate decides whether the stored range replaces the layout's own date text.
        if (!StringUtils.isEmpty(startdate)) {
            tvDate.setText(startdate + "至" + enddate);
        }
        if (!StringUtils.isEmpty(carnumber)) {
            tvCarnum.setText(carnumber);
        }
        chooseStatus.setList(statusList);
        // A status that is not in statusList leaves nothing selected rather than failing, and
        // indexOf picks the first match if a label appears twice.
        if (!StringUtils.isEmpty(status) && statusList.contains(status)) {
            chooseStatus.setIndexItemSelected(statusList.indexOf(status));
        }

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built once and reused, so the bounds stay those of the first tap.
                if (mDoubleTimeSelectDialog == null) {
                    // Today's date is the part of the current time string before the space, passed
                    // to the dialog beside its fixed outer bounds.
                    String today = TimeUtils.getNowString().split(" ")[0];
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(context, "2000-01-01", "2100-01-01", today);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startDate, String endDate) {
                            startdate = startDate;
                            enddate = endDate;
                            tvDate.setText(startDate + "至" + endDate);
                        }
                    });
                }
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.show();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative index means no type is chosen, which is sent as an empty string, the
                // same value clear uses.
                int index = chooseStatus.getSelectedIndex();
                status = index >= 0 ? statusList.get(index) : "";
                // Spaces around the plate are dropped, so a field holding only spaces is reported
                // as empty.
                carnumber = tvCarnum.getText().toString().trim();
                listener.onButtonClick(startdate, enddate, status, carnumber);
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startdate = "";
                enddate = "";
                status = "";
                carnumber = "";
                // The views are reset along with the fields before the empty values are reported.
                tvDate.setText("请选择日期");
                tvCarnum.setText("");
                chooseStatus.cancelAllSelectedItems();
                listener.onButtonClick(startdate, enddate, status, carnumber);
                dismiss();
            }
        });
    }

    //自定义回调接口
    public interface OnButtonClickListener {
        /**
         * Receives the start date, end date, type label and plate number; all four are empty
         * strings after clear.
         */
        void onButtonClick(String strartDatas, String endDates, String status, String carnumber);
    }
}
