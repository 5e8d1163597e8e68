/*
 * Shows a filter popup under a partial shadow with a date range and a car number, prefilled from
 * the constructor values. Chosen values go back through OnButtonClickListener. The popup base
 * inflates the layout from getImplLayoutId and then calls initPopupContent, which wires the views.
 * Tapping the date label opens a two-date dialog, and its callback writes startdate and enddate
 * only when the range passes the 30-day check. Confirm sends the stored range plus the car number
 * as currently typed. Clear blanks everything and sends empty strings. Both buttons then close the
 * popup.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog;
import com.example.yunmeibao.yunmeibao.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("ViewConstructor")
public class CustomSourceManager extends PartShadowPopupView {
    private Context context;
    private OnButtonClickListener listener;
    private TimePickerView picker;
    /**
     * The range is replaced only by an accepted dialog selection or emptied by clear, and it is
     * sent unchanged on confirm.
     */
    private String startdate;
    private String enddate;
    private String carnum;


    /**
     * Only stores the starting values; the views are filled later, when the popup framework calls
     * initPopupContent.
     */
    public CustomSourceManager(Context context, String startdate, String enddate, String carnum, OnButtonClickListener listener) {
        super(context);
        this.context=context;
        this.listener=listener;
        this.startdate=startdate;
        this.enddate=enddate;
        this.carnum=carnum;
    }
    /**
     * Created on the first tap of the date label and reused afterwards, so the bounds and default
     * date passed to it come from that first tap only.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    /**
     * The string bounds are reassigned on every tap but are read only when the dialog is
     * constructed.
     */
    private String allowedSmallestTime;    // yyyy-MM-dd

    private String allowedBiggestTime;     // yyyy-MM-dd

    private String defaultChooseDate;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView clearButton = findViewById(R.id.tv_clear);
        TextView confirmButton = findViewById(R.id.tv_comfire);
        final TextView tv_time =findViewById(R.id.tv_date);
        final EditText tv_carnum =findViewById(R.id.tv_carnum);
        // The range text is shown only when a start date exists; otherwise the label keeps the
        // text from the layout.
        if (!StringUtils.isEmpty(startdate)){
            tv_time.setText(startdate+"至"+enddate);
        }
        if (!StringUtils.isEmpty(carnum)){
            tv_carnum.setText(carnum);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car number is read from the edit text at click time, so a number typed by
                // hand is sent even though the carnum field never changes.
                listener.onButtonClick(startdate,enddate,tv_carnum.getText().toString());
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the fields as well as the views means a later confirm in the same
                // instance would also send empty values.
                startdate="";
                enddate="";
                carnum="";
                tv_time.setText("请选择卸货日期");
                tv_carnum.setText("");
                listener.onButtonClick(startdate,enddate,tv_carnum.getText().toString());
                dismiss();
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allowedSmallestTime = "2000-01-01";
                allowedBiggestTime = "2100-01-01";
                String time = TimeUtils.getNowString();
                // getNowString uses a date, a space, then a time by default, so the first piece is
                // today's date and becomes the dialog's initial selection.
                defaultChooseDate = time.split(" ")[0];
                if (mDoubleTimeSelectDialog==null) {
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(context, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);

                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startDate, String endDate) {
                            // This is the day span of end minus start. Example: a start 30 days
                            // before the end gives 30 and is accepted. Dates 31 days apart give
                            // 31, show a toast and keep the previous range.
                            long timeSpan = TimeUtils.getTimeSpan(endDate, startDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), TimeConstants.DAY);
                            if (timeSpan>30){
                                Utils.ToastNewShort("你选择的时间段大于31天,请重新选择");
                            }else {
                                startdate=startDate;
                                enddate=endDate;
                                tv_time.setText(startDate+"至"+endDate);
                            }


                        }
                    });
                }
                // Stops repeated taps from calling show on a dialog that is already open.
                if (!mDoubleTimeSelectDialog.isShowing()){
                    mDoubleTimeSelectDialog.show();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_sourcemanager;
    }

    //自定义回调接口
    public interface OnButtonClickListener {
        /**
         * Called once per confirm or clear. After clear, all three arguments are empty strings.
         */
        void onButtonClick(String startdate, String enddate, String carnum);
    }

}
