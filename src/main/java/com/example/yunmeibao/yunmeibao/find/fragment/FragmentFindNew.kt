/*
 * Shows a paged list of forum posts with pull-to-refresh, load-more, image preview and a thumbs
 * action, plus a shipper-VIP check that picks where the ll_huozhu tap navigates. initView wires
 * every listener, then initData requests the first page. loadDatas and its callbacks share the
 * mutable page counter and comAdapter: the first page replaces the list, later pages are appended,
 * and page only advances after a full page of 10. onResume refreshes isShipperVip, which the click
 * listener reads later. When the fragment becomes visible and no user_name is stored, the user is
 * sent to login.
 */
package com.example.yunmeibao.yunmeibao.find.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.InteractionfindAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.InteractionData
import com.example.yunmeibao.yunmeibao.find.moudel.InteractionModel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.FragmentFindViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.AppManager
import com.mtjsoft.www.kotlinmvputils.base.BaseFragment
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_find_new.*
import java.util.ArrayList
import java.util.HashMap

class FragmentFindNew : BaseFragment<FragmentFindViewMoudel>() {
    companion object {
        fun newInstance(): FragmentFindNew {
            return FragmentFindNew()
        }
    }

    /**
     * Written only by the checkHasShipperVip callbacks; while it is still false (before any
     * reply), a tap on ll_huozhu opens GoodsOwnerVipActivity.
     */
    private var isShipperVip = false

    override fun providerVMClass(): Class<FragmentFindViewMoudel> = FragmentFindViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.fragment_find_new

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        initEvent()
    }

    private fun initEvent() {
        yunDaoSJ.setOnClickListener {
            ARouter.getInstance().build("/UI/YunDaoSJActivity").navigation()
        }
        ll_huozhu.setOnClickListener {
            if (isShipperVip) {
                ARouter.getInstance().build("/UI/MyOrderActivity").navigation()
            } else {
                ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation()
            }
        }
        var layoutManager = LinearLayoutManager(activity)
        rey_view.setLayoutManager(layoutManager)
        rey_view.adapter = comAdapter
        // The spinner is hidden at once rather than when data arrives; resetting page to 1 makes
        // the success handler clear the old rows before adding the new ones.
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        var adapter = comAdapter
        //设置空布局
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.text = "暂无数据"
        emptyView.gravity = Gravity.CENTER
        adapter.setEmptyView(emptyView)
        // Load-more reuses the current page value, which the success handler has already moved
        // past the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        adapter.addChildClickViewIds(R.id.tv_one)
        adapter.addChildClickViewIds(R.id.tv_two)
        adapter.addChildClickViewIds(R.id.tv_three)
        adapter.addChildClickViewIds(R.id.ll_dianzan)
        adapter.setOnItemChildClickListener { adapter, view, i ->

            val item = adapter.getItem(i) as InteractionData
            // Holds only the non-empty pictures, in the order one, two, three, and is rebuilt on
            // every child click.
            var arrays= ArrayList<String>()
            if (!StringUtils.isEmpty(item.picOne)) {
                arrays.add(item.picOne)
            }
            if (!StringUtils.isEmpty(item.picTwo)) {
                arrays.add(item.picTwo)
            }
            if (!StringUtils.isEmpty(item.picThree)) {
                arrays.add(item.picThree)
            }
            when (view.id) {
                R.id.tv_one -> {
                    //放大
                    Utils.previewImg(activity,arrays,0)
                }
                R.id.tv_two -> {
                    //放大
                    Utils.previewImg(activity,arrays,1)
                }
                R.id.tv_three -> {
                    //放大
                    Utils.previewImg(activity,arrays,2)
                }
                R.id.ll_dianzan -> {
                    var map=HashMap<String,String>()
                        // The +"" turns the nullable MMKV result into a plain String; an empty
                        // string is sent when no user_id is stored.
                        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
                        map.put("id",item.id)
                        viewModel.thumbs(map,object:AndCallBackImp<EmptyDataMoudel>{
                            override fun onSuccess(data: EmptyDataMoudel) {
                                Utils.ToastNewShort(data.msg)
                                // The row is read again by position and only its thumbs field is
                                // replaced with the returned value, then the whole list is
                                // redrawn.
                                var itemData = comAdapter.getItem(i) as InteractionData
                                itemData.thumbs=data.data
                                comAdapter.notifyDataSetChanged()
                            }

                            override fun onError(data: EmptyDataMoudel) {
                            }
                        })
                }
            }
        }
    }

    private fun loadDatas() {
        var map=HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        map.put("type","1")
        // Example: on a first load page is 1, so pageNum is "1" with a pageSize of "10".
        map.put("pageNum",page.toString()+"")
        map.put("pageSize","10")
        viewModel.getForumList(map,object:AndCallBackImp<InteractionModel>{
            override fun onSuccess(data: InteractionModel) {
                // A refresh reset page to 1, so the old rows are dropped before the new page is
                // appended.
                if (page==1){
                    comAdapter.data.clear()
                    comAdapter.notifyDataSetChanged()
                }
                comAdapter.addData(data.data)
                comAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 10 rows means the last page, so loading more stops and page is kept.
                // For example, if page 2 returns 10 rows, page becomes 3; if page 3 then returns 4
                // rows, page stays 3 and loading ends.
                if(data.data.size<10){
                    comAdapter.loadMoreModule.loadMoreEnd(false)
                }else{
                    page++
                }
            }

            // page is unchanged on failure, so a retried load-more asks for the same page.
            override fun onError(data: InteractionModel) {
                comAdapter.loadMoreModule.loadMoreFail()
            }
        })
    }
    override fun initData() {
        loadDatas()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the button text and the ll_huozhu target follow VIP changes
        // made elsewhere.
        checkHasShipperVip()
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // An empty stored user_name finishes every activity through AppManager and then opens the
        // login screen.
        if (isVisibleToUser) {
            val token: String = MMKV.defaultMMKV().getString("user_name", "")+""
            if (StringUtils.isEmpty(token)){
                //走登录
                AppManager.getAppManager().finishAllActivity()
                ARouter.getInstance().build("/UI/LoginActivity").navigation()
            }
        }
    }

    /**
     * 判断货主是否是VIP
     */
    private fun checkHasShipperVip() {
        // When not logged in, isShipperVip and the button keep their previous values.
        if (!Utils.checkLogin()){
            return
        }
        var map=HashMap<String,String>()
        map.put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
        viewModel.checkHasShipperVip(map,object:AndCallBackImp<IsVIPMoudel>{
            override fun onSuccess(data: IsVIPMoudel) {
                // Any success reply counts as VIP, and the button shows the end date followed by
                // 到期.
                isShipperVip=true
                btn_vipdata.text=data.data.endDate+"到期"
            }

            override fun onError(data: IsVIPMoudel) {
                isShipperVip=false
                btn_vipdata.text="立即开通"
            }
        })
    }
    /**
     * Created lazily and shared by the list setup, loadDatas and the thumbs callback.
     */
    internal val comAdapter: InteractionfindAdapter by lazy { InteractionfindAdapter() }

    /**
     * The next page to request; 1 means the next success replaces the list.
     */
    var page=1

    /**
     * Built lazily from mContext the first time initEvent sets it as the adapter's empty view.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
}
