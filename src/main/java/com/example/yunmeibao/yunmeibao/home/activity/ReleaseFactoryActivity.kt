/*
 * Shows a searchable list of unloading factories, supply units, mines or loading addresses and
 * returns the tapped entry to the caller as the "releaseSource" result extra. The "entertype"
 * extra picks the title, the query method, which other extras are read and which address fields
 * must be filled before an entry can be chosen. Each query builds a parameter map from the
 * activity's fields and replaces the adapter's list with the response. Typing in the search box
 * stores the keyword and repeats the query for types 1 to 3, while type 4 loads its address list
 * once.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.StringUtils.isEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ReleaseAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ReleaseSourceData
import com.example.yunmeibao.yunmeibao.home.moudel.ReleaseSourceModel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.FragmentYidaOwnerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_release_factory.*

import java.util.HashMap

/**
 * 选择卸货厂家、供应单位、矿点或装货地址，选中项通过 "releaseSource" 返回
 */
class ReleaseFactoryActivity : BaseActivity<FragmentYidaOwnerViewMoudel>() {
    var releaseSource: ReleaseSourceData? = null
    var keyWord:String?="";
    var type:String="0";
    // 1 卸货厂家，2 供应单位，3 矿点，4 装货地址
    var entertype:String?="";
    var venderId:String?="";
    var companyName:String?="";
    var venderName:String?="";
    var mineId:String?="";

    /**
     * Built on first access from the "entertype" extra parsed to Int; the !! and toInt() throw if
     * the extra is missing or not numeric, so the caller must always pass a numeric string.
     */
    private val releaseAdapter: ReleaseAdapter by lazy {
        val parseInt = intent.getStringExtra("entertype")!!.toInt()
        var releaseAdapter = ReleaseAdapter(parseInt)
        releaseAdapter
    }
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun initData() {
        entertype=intent.getStringExtra("entertype")
    }

    override fun initView() {
        removeAllBaseTopLayout()
        entertype=intent.getStringExtra("entertype")
        // Each branch stores the extras its query needs before calling it, because the query
        // methods read these fields and not the intent.
        when(entertype){
            "1"->{
                base_title.setTitle("卸货厂家")
                edit_query_suplier.hint="搜索卸货厂家"
                getFactory()
            }
            "2"-> {
                base_title.setTitle("供应单位")
                edit_query_suplier.hint="搜索供应单位"
                // Passed on as the "venderId" parameter of getCompany, so the supply units listed
                // depend on the factory chosen earlier.
                venderId = intent.getStringExtra("venderId")
                getCompany()
            }
            "3"-> {
                base_title.setTitle("矿点")
                edit_query_suplier.hint="搜索矿点"
                companyName = intent.getStringExtra("companyName")
                venderName = intent.getStringExtra("venderName")
                getMine()
            }
            "4"->{
                base_title.setTitle("装货地址")
                // The rl_ss view is hidden for this type, and the text watcher has no case for
                // "4", so the address list depends only on mineId.
                rl_ss.visibility=GONE
                mineId=intent.getStringExtra("mineId")
                getAddress()
            }
        }

        base_title.setOnBack()
        setListener()
        recycler.adapter = releaseAdapter
        // The empty view is shown while the adapter has no rows, before the first response and
        // after an empty result.
        releaseAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无数据")
        })
        // The tapped row closes the screen only if it passes the address check for its type; types
        // 2 and 3 are returned without checks.
        releaseAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val releaseSourceData = adapter.getItem(position) as ReleaseSourceData
                when(entertype){
                    "1"->{
                        if(entertype=="1"){
                            // A factory without address, coordinates, province, city or area is
                            // rejected with a toast and the screen stays open, so no selection is
                            // returned.
                            if(isEmpty(releaseSourceData.address)
                                ||isEmpty(releaseSourceData.coord)
                                ||isEmpty(releaseSourceData.province)
                                    ||isEmpty(releaseSourceData.city)
                                    ||isEmpty(releaseSourceData.areas)){
                                Utils.ToastNewLong("请联系厂家维护地址信息")
                                return
                            }
                        }
                    }
                    "4"->{
                        if(entertype=="4"){
                            // Same check as type 1, but on mineAddress in place of address.
                            if(isEmpty(releaseSourceData.mineAddress)
                                ||isEmpty(releaseSourceData.coord)
                                ||isEmpty(releaseSourceData.province)
                                ||isEmpty(releaseSourceData.city)
                                ||isEmpty(releaseSourceData.areas)){
                                Utils.ToastNewLong("请联系厂家维护矿点地址信息")
                                return
                            }
                        }
                    }
                }
                // The caller reads the chosen ReleaseSourceData from the "releaseSource" extra of
                // the RESULT_OK intent.
                val intent = Intent()
                intent.putExtra("releaseSource", releaseSourceData)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

    }

    private fun setListener() {
        img_clear.setOnClickListener {
            edit_query_suplier.setText("")
        }
        edit_query_suplier.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, including the clear done by img_clear, so keyWord is always
                // non-null and an empty box queries with an empty keyword.
                keyWord = if (isEmpty(s)) {
                    ""
                } else {
                    s.toString()
                }
                // Each change sends a new request; whichever response arrives calls setNewData and
                // replaces the list shown.
                when(entertype){
                    "1"->getFactory()
                    "2"->getCompany()
                    "3"->getMine()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }
    private fun getFactory(){
        // The "series" value is fixed; only the keyword varies between calls.
        var map: MutableMap<String, String> = HashMap()
        map.put("series","10")
        map.put("keyWord",keyWord+"")
        viewModel.getFactory(map, object : AndCallBackImp<ReleaseSourceModel> {
            override fun onSuccess(data: ReleaseSourceModel) {
                // setNewData replaces rather than appends, so this screen never pages; onError
                // leaves the previous list in place.
                releaseAdapter.setNewData(data.data.toMutableList())
            }

            override fun onError(data: ReleaseSourceModel) {}

        })
    }
    private fun getCompany(){
        var map: MutableMap<String, String> = HashMap()
        // String concatenation turns a null venderId into the text "null", so the parameter is
        // always present even when the extra was not passed.
        map.put("venderId",venderId+"")
        map.put("type","0")
        map.put("keyWord",keyWord+"")
        viewModel.getCompany(map, object : AndCallBackImp<ReleaseSourceModel> {
            override fun onSuccess(data: ReleaseSourceModel) {
                releaseAdapter.setNewData(data.data.toMutableList())
            }

            override fun onError(data: ReleaseSourceModel) {}

        })
    }
    private fun getMine(){
        var map: MutableMap<String, String> = HashMap()
        // Both names come from the intent extras read in the type 3 branch and are sent with the
        // current keyword.
        map.put("companyName",companyName+"")
        map.put("venderName",venderName+"")
        map.put("keyWord",keyWord+"")
        viewModel.getMine(map, object : AndCallBackImp<ReleaseSourceModel> {
            override fun onSuccess(data: ReleaseSourceModel) {
                releaseAdapter.setNewData(data.data.toMutableList())
            }

            override fun onError(data: ReleaseSourceModel) {}

        })
    }
    private fun getAddress(){
        var map: MutableMap<String, String> = HashMap()
        // Only the mine id is sent; no keyword, since type 4 has no search.
        map.put("mineId",mineId+"")
        viewModel.getAddress(map, object : AndCallBackImp<ReleaseSourceModel> {
            override fun onSuccess(data: ReleaseSourceModel) {
                releaseAdapter.setNewData(data.data.toMutableList())
            }

            // Unlike the other three queries, a failed address load shows the server message from
            // data.msg.
            override fun onError(data: ReleaseSourceModel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }
    override fun providerVMClass(): Class<FragmentYidaOwnerViewMoudel>? {
        return FragmentYidaOwnerViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_release_factory
    }

    override fun processHandlerMsg(msg: Message) {

    }
}
