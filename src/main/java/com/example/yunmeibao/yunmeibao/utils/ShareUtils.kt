/*
 * Shares content to QQ, Qzone and Weixin through the Tencent SDKs, and shows a bottom popup where
 * the user picks a target. showPop and showPopWx inflate the same sharedialog layout; each button
 * closes the popup and then calls one of the Share* methods with the arguments the popup was
 * given. Every Share* method first asks Utils whether the target client is installed, and if it is
 * not, it shows a short toast instead of sharing. The QQ paths build a Bundle for the Tencent
 * instance, and the Weixin paths build a SendMessageToWX.Req for an API created on each call.
 */
package com.example.yunmeibao.yunmeibao.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.mtjsoft.www.kotlinmvputils.utils.BaseUiListener
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

class ShareUtils {
    /**
     * Fixed title, link, image address and summary, kept as compile-time constants; the share
     * methods in this class take their values from a ShareInfo instead.
     */
    object ShareContent {
        const val share_title = "云到—智能物流调运专家！"
        const val share_url = "http://www.share-download.example/static/download/download.html"
        const val share_img = "http://203.0.113.6:82/file/mobile/images/ymb.png"
        const val share_content ="关于大宗商品智慧物流，您想要的，这里都有。"
    }
    /**
     * Sends a link card to a QQ chat using title, summary, target URL and image URL from
     * shareInfo, with the title also passed as the app name. shareInfo and mTencent are
     * force-unwrapped, so a null for either throws, but only once QQ is found to be installed.
     */
    fun ShareToQQ(activity: Activity?, mTencent: Tencent?, shareInfo: ShareInfo?) {
        if (Utils.isQQClientAvailable(activity)) {
            val params = Bundle()
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo!!.shareTitle)
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.shareTxt)
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.shareUrl)
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,shareInfo.shareImg)
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareInfo.shareTitle)
            // Tells the SDK to hide the Qzone item in the QQ share screen, so this path stays a
            // chat share.
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
            mTencent!!.shareToQQ(activity, params, BaseUiListener())
        } else {
            Utils.ToastNewShort("请检查QQ安装状态")
        }
    }

    /**
     * Sends the same content to Qzone. It differs from ShareToQQ in that the image goes in as a
     * string list and the extra flag opens Qzone directly.
     */
    fun ShareToQQzone(activity: Activity?, mTencent: Tencent?, shareInfo: ShareInfo?) {
        if (Utils.isQQClientAvailable(activity)) {
            val params = Bundle()
            // Qzone takes image URLs as an ArrayList, so the single shareImg is wrapped as a
            // one-element list.
            val imgList = ArrayList<String>()
            imgList.add(shareInfo!!.shareImg)
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareInfo.shareTitle)//标题
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareInfo.shareTxt)//摘要
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareInfo.shareUrl)//内容地址
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imgList)//图片集合
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareInfo.shareTitle)
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN)
            mTencent!!.shareToQzone(activity, params, BaseUiListener())
        } else {
            Utils.ToastNewShort("请检查QQ安装状态")
        }
    }

    /**
     * Sends a webpage card to a Weixin chat: the URL goes into a WXWebpageObject, the title and
     * text into the message, and a thumbnail is built from shareInfo.bitmap.
     */
    fun ShareWeiXin(mContext: Context?, shareInfo: ShareInfo?) {
        if (Utils.isWeixinAvilible(mContext)) {
            val weixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID")
            val wxMediaMessage: WXMediaMessage
            val web = WXWebpageObject()
            web.webpageUrl = shareInfo!!.shareUrl
            wxMediaMessage = WXMediaMessage(web)
            wxMediaMessage.title = shareInfo.shareTitle
            wxMediaMessage.description = shareInfo.shareTxt
            // If Utils returns no thumbnail, the full shareInfo.bitmap is used; for example, a
            // null result makes both setThumbImage and bmpToByteArray receive the original bitmap.
            var bitmap = Utils.createBitmapThumbnail(shareInfo.bitmap)
            if (bitmap == null) {
                bitmap = shareInfo.bitmap
            }
            wxMediaMessage.setThumbImage(bitmap)
            // thumbData is set from Utils.bmpToByteArray, and this assignment replaces whatever
            // setThumbImage stored there.
            wxMediaMessage.thumbData = Utils.bmpToByteArray(bitmap, true)
            val req = SendMessageToWX.Req()
            req.transaction = Utils.buildTransaction("webpage")
            req.message = wxMediaMessage
            // WXSceneSession sends to a single chat; the otherwise identical method below uses
            // WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession
            weixinApi.sendReq(req)
        } else {
            Utils.ToastNewShort("请检查微信安装状态")
        }
    }

    /**
     * Same webpage message as ShareWeiXin, but posted to the Weixin moments timeline.
     */
    fun ShareWeiXinFriendCircle(mContext: Context?, shareInfo: ShareInfo?) {
        if (Utils.isWeixinAvilible(mContext)) {
            val weixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID")
            val wxMediaMessage: WXMediaMessage
            val web = WXWebpageObject()
            web.webpageUrl = shareInfo!!.shareUrl
            wxMediaMessage = WXMediaMessage(web)
            wxMediaMessage.title = shareInfo.shareTitle
            wxMediaMessage.description = shareInfo.shareTxt
            var bitmap = Utils.createBitmapThumbnail(shareInfo.bitmap)
            if (bitmap == null) {
                bitmap = shareInfo.bitmap
            }
            wxMediaMessage.setThumbImage(bitmap)
            wxMediaMessage.thumbData = Utils.bmpToByteArray(bitmap, true)
            val req = SendMessageToWX.Req()
            req.transaction = Utils.buildTransaction("webpage")
            req.message = wxMediaMessage
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            weixinApi.sendReq(req)
        } else {
            Utils.ToastNewShort("请检查微信安装状态")
        }
    }


    // 弹出分享对话框
    fun showPop(mContext: Context?, mTencent: Tencent?,shareInfo: ShareInfo?) {
        // Shows the four-button share popup for shareInfo. mContext must be an Activity, because
        // the width and the QQ calls cast it; a null or non-Activity context throws at the cast.
        val pView = View.inflate(mContext, R.layout.sharedialog, null)
        // The window is created full-size and focusable, so it takes touches and the back key
        // while it is open; its width is replaced below.
        val pWin = PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val iv_close = pView.findViewById(R.id.iv_close) as ImageView
        val layout_top = pView.findViewById(R.id.layout_top) as RelativeLayout
        val layout_weixin = pView.findViewById(R.id.layout_weixin) as LinearLayout
        val layout_weixin_cirlce = pView.findViewById(R.id.layout_weixin_cirlce) as LinearLayout
        val layout_qq_zone = pView.findViewById(R.id.layout_qq_zone) as LinearLayout
        val layout_qq_friend = pView.findViewById(R.id.layout_qq_friend) as LinearLayout
        pWin.animationStyle = R.style.PopupWindow
        pWin.isFocusable = true
        // The width comes from the first element of Utils.getDisplayMetrics for this Activity.
        pWin.width = Utils.getDisplayMetrics(mContext as Activity)[0]
        pWin.showAtLocation(pView, Gravity.BOTTOM, 0, 0)
        // Tapping the top area or the close icon only dismisses the popup and shares nothing.
        layout_top.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
            }
        })
        iv_close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
            }
        })

        layout_weixin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The popup is dismissed before sharing, so it is already gone when the SDK opens
                // its own screen or the toast appears.
                pWin.dismiss()//关闭当前PopupWindow
                ShareWeiXin(mContext,shareInfo)
            }

        })

        layout_weixin_cirlce.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
                ShareWeiXinFriendCircle(mContext,shareInfo)
            }
        })

        layout_qq_zone.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
                // The QQ methods need an Activity, so the context is cast again here; the Weixin
                // methods accept a plain Context.
                ShareToQQzone(mContext as Activity,mTencent,shareInfo)
            }
        })

        layout_qq_friend.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
                ShareToQQ(mContext as Activity,mTencent,shareInfo)
            }

        })

    }

    // 弹出分享对话框
    fun showPopWx(mContext: Context?,bitmap: Bitmap?) {
        // Image-only variant of showPop. It uses the same layout, hides both QQ buttons, and makes
        // the Weixin buttons send bitmap as an image rather than a link; the same Activity cast
        // rule applies.
        val pView = View.inflate(mContext, R.layout.sharedialog, null)
        val pWin = PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val iv_close = pView.findViewById(R.id.iv_close) as ImageView
        val layout_top = pView.findViewById(R.id.layout_top) as RelativeLayout
        val layout_weixin = pView.findViewById(R.id.layout_weixin) as LinearLayout
        val layout_weixin_cirlce = pView.findViewById(R.id.layout_weixin_cirlce) as LinearLayout
        val layout_qq_zone = pView.findViewById(R.id.layout_qq_zone) as LinearLayout
        val layout_qq_friend = pView.findViewById(R.id.layout_qq_friend) as LinearLayout
        // No click listeners are set on the hidden QQ buttons, so the only actions left are the
        // two Weixin shares and dismissal.
        layout_qq_zone.visibility = View.GONE//隐藏QQ空间分享按钮
        layout_qq_friend.visibility = View.GONE//隐藏QQ好友分享按钮
        pWin.animationStyle = R.style.PopupWindow
        pWin.isFocusable = true
        pWin.width = Utils.getDisplayMetrics(mContext as Activity)[0]
        pWin.showAtLocation(pView, Gravity.BOTTOM, 0, 0)
        layout_top.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
            }
        })
        iv_close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
            }
        })

        layout_weixin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()//关闭当前PopupWindow
                ShareWeiXinImg(mContext,bitmap)
            }

        })

        layout_weixin_cirlce.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pWin.dismiss()
                ShareWeiXinFriendCircleImg(mContext,bitmap)
            }
        })

    }

    /**
     * Sends bitmap as an image message to a Weixin chat. The full image travels in a
     * WXImageObject, and a smaller thumbnail goes in thumbData.
     */
    fun ShareWeiXinImg(mContext: Context?, bitmap: Bitmap?) {
        if (Utils.isWeixinAvilible(mContext)) {
            val weixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID")
            val wxMediaMessage: WXMediaMessage
            val web = WXImageObject(bitmap)
            wxMediaMessage = WXMediaMessage()
            wxMediaMessage.mediaObject = web
            val thumb = Utils.createBitmapThumbnail(bitmap)
            // If no thumbnail can be made, the full bitmap is encoded as thumbData instead.
            wxMediaMessage.thumbData = Utils.bmpToByteArray(if (thumb == null) bitmap else thumb, true)
            val req = SendMessageToWX.Req()
            req.transaction = Utils.buildTransaction("img")
            req.message = wxMediaMessage
            req.scene = SendMessageToWX.Req.WXSceneSession
            weixinApi.sendReq(req)
        } else {
            Utils.ToastNewShort("请检查微信安装状态")
        }
    }

    /**
     * Same image message as ShareWeiXinImg, posted to the timeline instead of a chat.
     */
    fun ShareWeiXinFriendCircleImg(mContext: Context?, bitmap: Bitmap?) {
        if (Utils.isWeixinAvilible(mContext)) {
            val weixinApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID")
            val wxMediaMessage: WXMediaMessage
            var web = WXImageObject(bitmap)
            wxMediaMessage = WXMediaMessage()
            wxMediaMessage.mediaObject = web
            val thumb = Utils.createBitmapThumbnail(bitmap)
            wxMediaMessage.thumbData = Utils.bmpToByteArray(if (thumb == null) bitmap else thumb, true)

            val req = SendMessageToWX.Req()
            req.transaction = Utils.buildTransaction("img")
            req.message = wxMediaMessage
            // The timeline scene is the only difference from ShareWeiXinImg.
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            weixinApi.sendReq(req)
        } else {
            Utils.ToastNewShort("请检查微信安装状态")
        }
    }


}
