package com.example.yunmeibao.yunmeibao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.weight.CustomDialog;

import java.util.List;

/**
 * Prompt dialogs shared by many screens. The text dialogs use R.layout.dialog_layout (title,
 * content, cancel and sure text views); a press on either button closes the dialog first and then
 * reports the button's own text to the {@link ClickButton}, which may be null.
 * The Boolean argument of the popDialog* family says whether the cancel button is shown; an empty
 * cancel text hides it as well.
 */
public class PopUtils {

    /** Both overrides receive the text of the button that was pressed. */
    /** Screens implement one pair: clickSure/clickCancle, clickRight/clickLeft or onOk/onCancle. */
    public interface ClickButton {
        /**
         * The defaults forward to both other pairs, so a screen that overrides only clickRight or
         * only onOk still hears the sure button. Overriding clickSure replaces this forwarding,
         * and the other two methods are then no longer reached.
         */
        default void clickSure(String sure) {
            clickRight();
            onOk();
        }

        /**
         * This is the cancel side of the same forwarding: clickLeft runs first, then onCancle.
         */
        default void clickCancle(String cancle) {
            clickLeft();
            onCancle();
        }

        default void clickRight() {
        }

        default void clickLeft() {
        }

        default void onOk() {
        }

        default void onCancle() {
        }
    }

    /**
     * Choice made in {@link #takePhoto}. The camera option calls clickCamare(0), the album option
     * clickPic(1). Screens either override those, or only chooseType, which both forward to with
     * the same number (0 camera, otherwise album).
     */
    public interface ChoosePhotoType {
        default void chooseType(int type) {
        }

        default void clickCamare(int type) {
            chooseType(type);
        }

        default void clickPic(int type) {
            chooseType(type);
        }

        /**
         * takePhoto never calls this, so it does nothing unless a screen overrides it and calls it
         * itself.
         */
        default void clickVideo(int type) {
        }
    }

    /**
     * These are the numbers chooseType receives: 0 from the camera option, 1 from the album
     * option.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PICTURE = 1;

    private PopUtils() {
    }

    /** Standard prompt; back and a touch outside both close it. */
    public static void popDialog(Context context, String title, String msg, String cancel, String sure,
                                 boolean showCancel, ClickButton clickButton) {
        CustomDialog dialog = buildTextDialog(context, title, msg, cancel, sure, showCancel, clickButton);
        dialog.show();
    }

    /** Like popDialog, but a touch outside does not close it. */
    public static void popDialogTouchOut(Context context, String title, String msg, String cancel, String sure,
                                         boolean showCancel, ClickButton clickButton) {
        CustomDialog dialog = buildTextDialog(context, title, msg, cancel, sure, showCancel, clickButton);
        // Back still closes this dialog. clickButton is only reached through the two buttons, so
        // closing by back reports nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Only the buttons close it: neither back nor a touch outside does. */
    public static void popDialogFalse(Context context, String title, String msg, String cancel, String sure,
                                      boolean showCancel, ClickButton clickButton) {
        CustomDialog dialog = buildTextDialog(context, title, msg, cancel, sure, showCancel, clickButton);
        // Only the buttons can close this dialog, so callers must leave at least one of them
        // visible. An empty sure text together with a hidden cancel leaves no way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Prompt whose message is left-aligned (long explanations). */
    public static void popDialogLeft(Context context, String title, String msg, String cancel, String sure,
                                     boolean showCancel, ClickButton clickButton) {
        CustomDialog dialog = buildTextDialog(context, title, msg, cancel, sure, showCancel, clickButton);
        // Index 1 is the content view because getViews is read in the id order given in
        // buildTextDialog: title, content, cancel, sure.
        TextView content = (TextView) dialog.getViews().get(1);
        content.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        dialog.show();
    }

    /** Left-aligned message limited to a screenful of lines that scrolls, with a scroll bar. */
    public static void popDialogLeftScrllbars(Context context, String title, String msg, String cancel,
                                              String sure, boolean showCancel, ClickButton clickButton) {
        CustomDialog dialog = buildTextDialog(context, title, msg, cancel, sure, showCancel, clickButton);
        TextView content = (TextView) dialog.getViews().get(1);
        content.setGravity(Gravity.START | Gravity.TOP);
        // Capping the content at 12 lines keeps the dialog from growing; longer text scrolls
        // inside the view instead.
        content.setMaxLines(12);
        content.setVerticalScrollBarEnabled(true);
        // Without this the scroll bar fades out, and the user cannot tell that more text follows.
        content.setScrollbarFadingEnabled(false);
        // A TextView only scrolls by dragging when it has a movement method, even if maxLines is
        // set.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.show();
    }

    /** Same as popDialog with a styled message (e.g. from Html.fromHtml). */
    public static void popDialogCharSequence(Context context, String title, CharSequence msg, String cancel,
                                             String sure, boolean showCancel, ClickButton clickButton) {
        CustomDialog dialog = buildTextDialog(context, title, msg, cancel, sure, showCancel, clickButton);
        dialog.show();
    }

    /** Prompt with a recharge button ("充值"); cancel is "取消". */
    public static void showPopRechargeMoney(Context context, ClickButton clickButton, String title, String msg) {
        // The cancel button is always visible here, because showCancel is true and the cancel text
        // is not empty.
        CustomDialog dialog = buildTextDialog(context, title, msg, "取消", "充值", true, clickButton);
        dialog.show();
    }

    /**
     * Picture popup: a tap on the picture reports clickSure(type), the close mark clickCancle(type);
     * both close it. The type is handed back unchanged.
     */
    public static void popDialogPicture2(Context context, final String type, final ClickButton clickButton) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView below; the platform throws if
        // content was already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);

        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // These minimums set the smallest size of the white rounded panel, whatever the picture's
        // own size.
        picture.setMinimumWidth(dp(context, 260));
        picture.setMinimumHeight(dp(context, 300));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        picture.setBackground(background);
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.DKGRAY);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        // The close mark is added after the picture, so the FrameLayout draws it on top and it
        // gets touches first where the two overlap.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a callback that opens another dialog or
                // finishes the screen does so with this dialog already gone.
                dialog.dismiss();
                if (clickButton != null) {
                    clickButton.clickSure(type);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickButton != null) {
                    clickButton.clickCancle(type);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background makes only the rounded white panel visible,
            // without the default dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back still closes this dialog, and then neither callback runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Bottom sheet with 拍照 / 相册 / 取消 (R.layout.dialog_choose_pic). */
    public static void takePhoto(Activity activity, final ChoosePhotoType choosePhotoType) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_choose_pic,
                new int[]{R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle}, 0, false, true, Gravity.BOTTOM);
        dialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog d, View view) {
                // Every option closes the sheet, including cancel, which reports nothing to
                // choosePhotoType.
                d.dismiss();
                if (choosePhotoType == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.tv_tack_photo) {
                    choosePhotoType.clickCamare(TYPE_CAMERA);
                } else if (id == R.id.tv_xiangce) {
                    choosePhotoType.clickPic(TYPE_PICTURE);
                }
            }
        });
        dialog.show();
    }

    /** Closes the screen in front (the one that opened the prompt). */
    public static void safeBack() {
        // This is null before Utils.init and after the front activity has been destroyed; in those
        // cases nothing is closed.
        Activity activity = Utils.topActivity();
        // The isFinishing check skips an activity that is already closing, so it is not finished a
        // second time.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private static CustomDialog buildTextDialog(Context context, String title, CharSequence msg,
                                                final String cancel, final String sure, boolean showCancel,
                                                final ClickButton clickButton) {
        CustomDialog dialog = new CustomDialog(context, R.layout.dialog_layout,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, false, Gravity.CENTER);
        // The list follows the id array above: 0 title, 1 content, 2 cancel, 3 sure. popDialogLeft
        // and popDialogLeftScrllbars depend on index 1 being the content.
        List<View> views = dialog.getViews();
        TextView tvTitle = (TextView) views.get(0);
        TextView tvContent = (TextView) views.get(1);
        TextView tvCancel = (TextView) views.get(2);
        TextView tvSure = (TextView) views.get(3);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(msg == null ? "" : msg);
        tvCancel.setText(cancel);
        // Cancel is hidden when showCancel is false and also when its text is null or empty, so a
        // blank button never appears.
        tvCancel.setVisibility(showCancel && !TextUtils.isEmpty(cancel) ? View.VISIBLE : View.GONE);
        tvSure.setText(sure);
        // An empty sure text hides the confirm button. If cancel is hidden too, only back or a
        // touch outside can close the dialog.
        tvSure.setVisibility(TextUtils.isEmpty(sure) ? View.GONE : View.VISIBLE);
        dialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog d, View view) {
                int id = view.getId();
                if (id == R.id.tv_text_cancle) {
                    d.dismiss();
                    if (clickButton != null) {
                        clickButton.clickCancle(cancel);
                    }
                } else if (id == R.id.tv_text_sure) {
                    d.dismiss();
                    if (clickButton != null) {
                        clickButton.clickSure(sure);
                    }
                }
            }
        });
        return dialog;
    }

    private static int dp(Context context, float dp) {
        // The result is rounded rather than truncated, so fractional densities land on the nearest
        // pixel. For example, 10 dp at density 2.625 is 26.25, which becomes 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
