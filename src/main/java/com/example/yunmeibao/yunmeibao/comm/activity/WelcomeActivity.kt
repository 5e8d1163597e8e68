/*
 * Splash screen that runs full screen and decides where the app goes at startup. When the
 * user_agreement_first preference is empty, it shows an agreement dialog whose text carries two
 * tappable links to the agreement and privacy pages. Agreeing stores the flag and opens
 * MainActivity, while declining just closes the screen. When the flag is already stored, it waits
 * three seconds and then opens MainActivity. generateSp builds the same two kinds of link with
 * QMUI touchable spans by searching the text for each bracketed title.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.gyf.immersionbar.ImmersionBar
import com.mtjsoft.www.kotlinmvputils.base.BaseNotActivity
import com.qmuiteam.qmui.span.QMUITouchableSpan

class WelcomeActivity : BaseNotActivity() {
    override fun layoutResId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {
        removeAllBaseTopLayout()
        // ImmersionBar sets up the status bar first. The window flags below then hide the window
        // decorations for the splash.
        ImmersionBar.with(this).init()
        //全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onResume() {
        super.onResume()
        Log.i("TAG","onResume")
    }

    override fun initData() {
        Log.i("TAG","onResume")
        // An empty or missing preference means the agreement has never been accepted, so the
        // dialog path runs. Any stored value takes the delayed path.
        if (StringUtils.isEmpty(SharedPreferenceUtil.getInstance(this).getString("user_agreement_first", ""))){
            // The id array names the views the dialog reports. tv_content comes first, which is
            // why viewList[0] is read as the content TextView below.
            userDialog = CustomDialog(
                this
                , R.layout.dialog_user_agreement
                , intArrayOf(
                    com.example.yunmeibao.basecode.R.id.tv_content,
                    R.id.btn_ok,
                    com.example.yunmeibao.basecode.R.id.btn_cancel
                )
                , Gravity.NO_GRAVITY
                , false
                , false
                , Gravity.CENTER
            )
            userDialog.show()
            userDialog.setOnDialogItemClickListener { dialog, view ->
                when (view.id) {
                    R.id.btn_ok -> {
                        // Storing "1" makes every later launch skip the dialog and use the
                        // three-second delay.
                        SharedPreferenceUtil.getInstance(this).saveString(
                            "user_agreement_first",
                            "1"
                        )
                        userDialog.cancel()
                        ARouter.getInstance().build("/UI/MainActivity").navigation()
                        finish()
                    }
                    com.example.yunmeibao.basecode.R.id.btn_cancel -> {
                        // Declining saves nothing, so the dialog appears again on the next launch.
                        finish()
                    }
                    else -> {

                    }
                }
            }

            var viewList = userDialog.getViews()

            // Relies on getViews returning views in the order of the id array given to
            // CustomDialog.
            var content = viewList[0] as TextView

            var builder = SpannableStringBuilder()

            builder.append(resources.getString(R.string.user_agreement))
            var str = resources.getString(R.string.user_agreement)
            // The span starts at the first "《" and covers 8 characters, the length of the
            // bracketed agreement title searched for in generateSp. If "《" sits at index 10, the
            // span is 10 to 18, end exclusive. The resource must contain "《", or setSpan receives
            // a start of -1 and throws.
            var index = str.indexOf("《")
            builder.setSpan(object:ClickableSpan(){
                override fun onClick(widget: View) {
                    Utils.goWeb("/UI/WebYinsiActivity",2,"云到用户协议","http://docs.site.example//file/laodi/yonghuxieyi.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(resources.getColor(R.color.text_check))
                    ds.setUnderlineText(false)
                }
            },index,index+8,0)

            var str2 = resources.getString(R.string.user_agreement)
            // lastIndexOf picks the second bracketed title. Its span is 6 characters long, the
            // length of the bracketed privacy title in generateSp.
            var index2 = str2.lastIndexOf("《")
            builder.setSpan(object:ClickableSpan(){
                override fun onClick(widget: View) {
                    Utils.goWeb("/UI/WebYinsiActivity",1,"隐私政策","http://docs.site.example//file/laodi/yinsi.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(resources.getColor(R.color.text_check))
                    ds.setUnderlineText(false)
                }
            },index2,index2+6,0)
            // ClickableSpan taps register only when the TextView uses LinkMovementMethod.
            content.setMovementMethod(LinkMovementMethod.getInstance())
            content.setText(builder, TextView.BufferType.SPANNABLE)
        }else{
            // Handler() binds to the current thread's looper, here the main thread, and runs the
            // check after 3000 ms.
            Handler().postDelayed(object : Runnable{

                override fun run() {
                    var flag = StringUtils.isEmpty(SharedPreferenceUtil.getInstance(this@WelcomeActivity)
                        .getString("open_first", ""))
                    if (flag){
                        ARouter.getInstance().build("/UI/MainActivity").navigation()
                        finish()
                    }else{
                        if (!flag){
                            ARouter.getInstance().build("/UI/MainActivity").navigation()
                            finish()
                        }
                    }
                }

            },3000)
        }

    }

    /**
     * Assigned only in the first-launch branch of initData. Reading it on the other path would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var userDialog : CustomDialog

    /**
     * Wraps s and adds a touchable span on every occurrence of each bracketed title. The return
     * value is never null, even though the type allows it.
     */
    private fun generateSp(tv: TextView, s: String): SpannableString? {
        var s = SpannableString(s)
        var start_content: Int
        var end_content: Int
        var startquan=0
        // Each search restarts at the end of the previous match, so repeated titles each get their
        // own span and the loop stops once indexOf returns -1.
        while (-1 < s.indexOf(
                "《云到用户协议》",
                startquan
            ).also { start_content = it }
        ) {
            // 8 is the length of the searched agreement title. A match at index 4 spans 4 to 12,
            // end exclusive.
            end_content = start_content + 8
            s.setSpan(
                object : QMUITouchableSpan(
                    tv,
                    R.color.gray_text,
                    R.color.text_check,
                    R.color.white,
                    R.color.white
                ) {
                    override fun onSpanClick(widget: View) {
                        Utils.goWeb("/UI/WebYinsiActivity",2,"云到用户协议","http://docs.site.example//file/laodi/yonghuxieyi.html")
                    }
                }, start_content, end_content,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Moving the start past the match keeps the same occurrence from being found again,
            // which would loop forever.
            startquan = end_content
        }
        // Searches the text from the start again for the privacy title, separately from the
        // agreement loop.
        var startjin=0
        while (-1 < s.indexOf(
                "《隐私政策》",
                startjin
            ).also { start_content = it }
        ) {
            // 6 is the length of the bracketed privacy title, brackets included.
            end_content = start_content + 6
            s.setSpan(
                object : QMUITouchableSpan(
                    tv,
                    R.color.gray_text,
                    R.color.text_check,
                    R.color.white,
                    R.color.white
                ) {
                    override fun onSpanClick(widget: View) {
                        Utils.goWeb("/UI/WebYinsiActivity",1,"隐私政策","http://docs.site.example//file/laodi/yinsi.html")
                    }
                }, start_content, end_content,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            startjin = end_content
        }
        return s
    }
}
