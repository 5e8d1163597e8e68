/*
 * Shows a filter popup under a partial shadow with a date range, an order status and an order
 * number, prefilled from the constructor values. Results go back through OnButtonClickListener.
 * After the popup base inflates getImplLayoutId's layout, initPopupContent fills the views. It
 * then wires four handlers. The status label opens an attached list that maps each label to a
 * numeric code in status. The date label opens a two-date dialog guarded by a 30-day limit.
 * Confirm reports the stored date, the stored status and the typed order number. Clear resets the
 * fields, restores the reset order number and reports those values. Both buttons close the popup
 * afterwards.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog;
import com.example.yunmeibao.yunmeibao.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("ViewConstructor")
public class CustomSourceManagerOwner extends PartShadowPopupView {
    private Context context;
    private OnButtonClickListener listener;
    private TimePickerView picker;
    private String startdate;
    private String enddate;
    /**
     * This is a numeric code as text, not the label. The code-to-label mapping in initPopupContent
     * and the label-to-code mapping in the list callback must stay in step.
     */
    private String status;
    private String ordernum;
    /**
     * This is the order number written back into the edit text on clear. It can differ from
     * ordernum, the value shown on opening.
     */
    private String ordernumreset;

    /**
     * Only stores the starting values. The views are filled later, in initPopupContent.
     */
    public CustomSourceManagerOwner(Context context, String startdate, String enddate, String status, String ordernum,String ordernumreset, OnButtonClickListener listener) {
        super(context);
        this.context=context;
        this.listener=listener;
        this.startdate=startdate;
        this.enddate=enddate;
        this.status=status;
        this.ordernum=ordernum;
        this.ordernumreset=ordernumreset;
    }
    /**
     * Created on the first date tap and reused afterwards, so its bounds and default date are
     * fixed from that first tap.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    private String allowedSmallestTime;    // yyyy-MM-dd

    private String allowedBiggestTime;     // yyyy-MM-dd

    private String defaultChooseDate;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView clearButton = findViewById(R.id.tv_clear);
        TextView confirmButton = findViewById(R.id.tv_comfire);
        final TextView tv_time =findViewById(R.id.tv_date);
        final TextView tv_status =findViewById(R.id.tv_status);
        final RelativeLayout rl_status =findViewById(R.id.rl_status);
        final EditText tv_ordernum =findViewById(R.id.tv_ordernum);
        if (!StringUtils.isEmpty(ordernum)){
            tv_ordernum.setText(ordernum);
        }
        if (!StringUtils.isEmpty(startdate)){
            tv_time.setText(startdate+"至"+enddate);
        }
        // The code is turned into its label. Codes 0, 1, 2, 3, 5 and 6 have labels, and any other
        // value, including the empty string that clear produces, leaves the layout's text in
        // place.
        switch (status){
            case "0":
                tv_status.setText("待审核");
                break;
            case "1":
                tv_status.setText("待预约");
                break;
            case "2":
                tv_status.setText("运输中");
                break;
            case "3":
                tv_status.setText("待结算");
                break;
            case "5":
                tv_status.setText("已结算");
                break;
            case "6":
                tv_status.setText("已失败");
                break;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order number is taken from the edit text at click time. Status and dates
                // come from the fields, so they reflect only list or dialog selections.
                listener.onButtonClick(startdate,enddate,status,tv_ordernum.getText().toString());
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is blanked, but the order number is not: clear sends ordernumreset rather
                // than an empty string.
                startdate="";
                enddate="";
                status="";
                tv_time.setText("请选择卸货日期");
                tv_status.setText("请选择状态");
                tv_ordernum.setText(ordernumreset);
                listener.onButtonClick(startdate,enddate,status,tv_ordernum.getText().toString());
                dismiss();
            }
        });
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new list popup anchored below rl_status. It is as wide as the
                // screen and a third of its height; a 1920-pixel-tall display gives a 640-pixel
                // list.
                new XPopup.Builder(context)
                        .atView(rl_status)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .popupWidth(getScreenWidth(context))
                        .popupPosition(PopupPosition.Bottom)
                        .popupHeight(getScreenHeight(context)/3)
                        .asAttachList(new String[]{"待审核","待预约","运输中","待结算","已结算","已失败"},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                         tv_status.setText(text);
                                        // The label is mapped back to the same codes used by the
                                        // switch above. The six entries match the six cases, so
                                        // every pick sets status.
                                        switch (text){
                                            case "待审核":
                                                status="0";
                                                break;
                                            case "待预约":
                                                status="1";
                                                break;
                                            case "运输中":
                                                status="2";
                                                break;
                                            case "待结算":
                                                status="3";
                                                break;
                                            case "已结算":
                                                status="5";
                                                break;
                                            case "已失败":
                                                status="6";
                                                break;
                                        }
                                    }
                                })
                        .show();
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allowedSmallestTime = "2000-01-01";
                allowedBiggestTime = "2100-01-01";
                String time = TimeUtils.getNowString();
                // getNowString's default output puts the date before a space, so this keeps just
                // today's date as the dialog's starting value.
                defaultChooseDate = time.split(" ")[0];
                if (mDoubleTimeSelectDialog==null) {
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(context, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);

                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startDate, String endDate) {
                            // This is the day span of end minus start. Example: 30 days apart
                            // passes and updates the range. 31 days apart shows a toast and leaves
                            // the previous range and label untouched.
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
                // Guards against showing the shared dialog twice on repeated taps.
                if (!mDoubleTimeSelectDialog.isShowing()){
                    mDoubleTimeSelectDialog.show();
                }
            }
        });
    }
    /**
     * Reads the default display through WindowManager; used to size the status list's height.
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Used as the status list's width, so the list spans the screen.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_sourcemanagerowner;
    }

    //自定义回调接口
    public interface OnButtonClickListener {
        /**
         * Receives the date strings, the numeric status code and the order number. After clear,
         * the dates and status are empty strings.
         */
        void onButtonClick(String startdate, String enddate, String status, String ordernum);
    }

}
