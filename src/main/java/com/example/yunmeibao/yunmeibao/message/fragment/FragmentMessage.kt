package com.example.yunmeibao.yunmeibao.message.fragment

import android.os.Message
import android.view.Gravity
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgData
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaDriverViewMoudel
import com.example.yunmeibao.yunmeibao.utils.UrlString
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.rxhttp.error.msg
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.util.HashMap

/**
 * 消息
 *
 * The user's push records (the same notices JPush delivers). A tap opens the page the notice
 * points to, with the same routes and extras as a tapped notification (MyReceiver).
 */
class FragmentMessage : BaseFragment<FragmentYidaDriverViewMoudel>() {

    private val msgAdapter: MessageAdapter by lazy { MessageAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    companion object {
        fun newInstance(): FragmentMessage {
            return FragmentMessage()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_message
    }

    override fun providerVMClass(): Class<FragmentYidaDriverViewMoudel>? {
        return FragmentYidaDriverViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rey_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = msgAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无消息")
        emptyView.setGravity(Gravity.CENTER)
        msgAdapter.setEmptyView(emptyView)
        msgAdapter.setOnItemClickListener { _, _, position ->
            openMessage(msgAdapter.data[position])
        }
        val swf = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swf.setOnRefreshListener {
            swf.isRefreshing = false
            loadMsgList()
        }
    }

    override fun onResume() {
        super.onResume()
        loadMsgList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadMsgList()
        }
    }

    /**
     * Without a login there is nothing to ask for, so the list is just emptied.
     */
    private fun loadMsgList() {
        if (!Utils.checkLogin()) {
            msgAdapter.setList(null)
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.rxLifeScope.launch({
            val model = RxHttp.postJson(UrlString.url_home_msg)
                .addAll(map)
                .await<HomeMsgMoudel>()
            if (model.code == "200") {
                msgAdapter.setList(model.data)
            } else {
                Utils.ToastNewShort(model.msg)
            }
        }, {
            Utils.ToastNewShort(it.msg)
        })
    }

    /**
     * extraKey/extraValue are the notification's extra_key/extra_value; keys without a page only
     * refresh the unread count in the tab bar.
     */
    private fun openMessage(item: HomeMsgData) {
        val path = when (item.extraKey) {
            "48" -> "/UI/SubscribeDetailActivity"
            "49" -> "/UI/KouDunActivity"
            "50" -> "/UI/CardTagActivity"
            "52" -> "/UI/PersonalHomepageActivity"
            "54" -> "/UI/DriverInvoiceActivity"
            "10001" -> "/UI/SourceOfGoodDriverDetailActivity"
            else -> ""
        }
        if (!StringUtils.isEmpty(path)) {
            ARouter.getInstance().build(path)
                .withString("msg", item.messages)
                .withString("type", item.extraKey)
                .withString("value", item.extraValue)
                .navigation()
        }
        EventBus.getDefault().post("refreshMsg")
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private class MessageAdapter :
        BaseQuickAdapter<HomeMsgData, BaseViewHolder>(R.layout.item_message) {
        override fun convert(holder: BaseViewHolder, item: HomeMsgData) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_content, item.messages)
            holder.setText(R.id.tv_time, item.createDate)
            // isread "0" marks an unread notice.
            holder.setGone(R.id.v_unread, item.isread != "0")
        }
    }
}
