/*
 * Shows a filter popup under a partial shadow with a date range and a two-state status, prefilled
 * from the constructor values. Results go back through OnButtonClickListener. After the popup base
 * inflates getImplLayoutId's layout, initPopupContent fills the views and sets up confirm, clear,
 * a status list and a two-date dialog. The list stores code 1 or 2 in status. The dialog stores
 * the range only if it spans 30 days or fewer. Confirm sends the stored values and clear sends
 * empty strings; each then dismisses the popup.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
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
public class CustomSourceOwner extends PartShadowPopupView {
    private Context context;
    private OnButtonClickListener listener;
    private TimePickerView picker;
    private String startdate;
    private String enddate;
    /**
     * Holds the code 1, 2 or an empty string after clear. It is read with equals when the popup
     * opens, so it is expected to be non-null there.
     */
    private String status;


    /**
     * Only keeps the starting values; the views are populated later, in initPopupContent.
     */
    public CustomSourceOwner(Context context, String startdate, String enddate, String status, OnButtonClickListener listener) {
        super(context);
        this.context=context;
        this.listener=listener;
        this.startdate=startdate;
        this.enddate=enddate;
        this.status=status;
    }
    /**
     * Built on the first date tap and then reused, so the bounds and default date from that first
     * tap stay in effect.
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
        // The range label is filled only when a start date is present. Otherwise the layout's
        // placeholder stays.
        if (!StringUtils.isEmpty(startdate)){
            tv_time.setText(startdate+"至"+enddate);
        }
        // Only codes 1 and 2 have labels. Any other code keeps the layout's text.
        if (status.equals("1")){
            tv_status.setText("进行中");
        }else if(status.equals("2")){
            tv_status.setText("已完成");
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values come from fields, so only a list pick, an accepted date range
                // or clear changes what is sent.
                listener.onButtonClick(startdate,enddate,status);
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the fields and the views are reset, so the popup and the callback agree on
                // empty values.
                startdate="";
                enddate="";
                status="";
                tv_time.setText("请选择卸货日期");
                 tv_status.setText("请选择状态");
                listener.onButtonClick(startdate,enddate,status);
                dismiss();
            }
        });
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh list popup below rl_status, screen-wide and one third of
                // the screen tall.
                new XPopup.Builder(context)
                        .atView(rl_status)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .popupWidth(getScreenWidth(context))
                        .popupPosition(PopupPosition.Bottom)
                        .popupHeight(getScreenHeight(context)/3)
                        .asAttachList(new String[]{"进行中","已完成"},
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                         tv_status.setText(text);
                                         // Any label other than the first maps to 2. That is
                                         // correct only while the list holds exactly these two
                                         // entries.
                                         if (text.equals("进行中")){
                                             status="1";
                                         }else {
                                             status="2";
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
                // The part before the space in getNowString's default output is today's date, used
                // as the dialog's initial pick.
                defaultChooseDate = time.split(" ")[0];
                if (mDoubleTimeSelectDialog==null) {
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(context, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);

                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startDate, String endDate) {
                            // This counts whole days from start to end. Example: a span of 30
                            // gives 30 and is stored. A span of 31 gives 31, which triggers the
                            // toast and leaves the old range.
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
                // Prevents a second show call while the shared dialog is already on screen.
                if (!mDoubleTimeSelectDialog.isShowing()){
                    mDoubleTimeSelectDialog.show();
                }
            }
        });
    }
    /**
     * Screen height from the default display, which sets the status list's height.
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * Screen width from the default display, which sets the status list's width.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }
    @Override
    protected int getImplLayoutId() {
        // Inflated by the popup base before initPopupContent runs, so the ids looked up there must
        // exist in this layout.
        return R.layout.custom_sourceowner;
    }

    //自定义回调接口
    public interface OnButtonClickListener {
        /**
         * Reports dates and a status code. After clear, all three arguments are empty strings.
         */
        void onButtonClick(String startdate, String enddate, String status);
    }

}
