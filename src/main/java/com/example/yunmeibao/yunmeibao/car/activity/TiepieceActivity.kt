/*
 * Lets the user edit up to six tiepiece positions and four box dimensions, then either submits
 * them or hands them back to the caller. initView sets the title, wires the save button, applies
 * input limits, and fills the fields from either a parcelable Car in a "data" bundle or separate
 * string extras. On save, the required fields are checked first. A non-empty "from" extra sends
 * the values through the view model's tiepieceAdd, with optional range checks before it. Without
 * "from", the values are written back into the launching intent and returned with RESULT_OK.
 * Positions go both ways as one comma-joined string.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.app.Activity
import android.os.Message
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car
import com.example.yunmeibao.yunmeibao.car.viewmoudel.TiepieceViewMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity
import com.mtjsoft.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_tiepiece.*

class TiepieceActivity : BaseActivity<TiepieceViewMoudel>() {

    override fun processHandlerMsg(msg: Message) {


    }

    override fun layoutResId(): Int {
        return R.layout.activity_tiepiece
    }

    // The base top layout is removed first, then base_title supplies the title and back action.
    // After that the button listener, the input limits and the prefill are set up in that order.
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("拉筋位置")
        base_title.setOnBack()
        initListener()
        initEvent()
        initData()
    }

    // The six position fields all get the arguments 2 and 30, and the four dimension fields get 2
    // and 20. What the numbers enforce is decided inside TextsUtils.
    private fun initEvent() {
        TextsUtils.setPricePointAndMax(et_one,2,30,null)
        TextsUtils.setPricePointAndMax(et_two,2,30,null)
        TextsUtils.setPricePointAndMax(et_three,2,30,null)
        TextsUtils.setPricePointAndMax(et_four,2,30,null)
        TextsUtils.setPricePointAndMax(et_five,2,30,null)
        TextsUtils.setPricePointAndMax(et_six,2,30,null)
        TextsUtils.setPricePointAndMax(et_length,2,20,null)
        TextsUtils.setPricePointAndMax(et_width,2,20,null)
        TextsUtils.setPricePointAndMax(et_height,2,20,null)
        TextsUtils.setPricePointAndMax(et_bottom_height,2,20,null)
    }

    override fun providerVMClass(): Class<TiepieceViewMoudel> {
        return TiepieceViewMoudel::class.java
    }

    // A "data" bundle takes precedence over the plain string extras. The range hint labels are
    // only filled in the branch that has no bundle.
    override fun initData() {
        val bundle = intent.getBundleExtra("data")
        if(null != bundle ) {
            // car may be null here. In that case tiepiece falls back to "", so et_one is set to an
            // empty string, and the four dimension fields are given null text.
            val car = bundle.getParcelable("data") as Car?
            val tiepiece = car?.tiepiece ?: ""
            initTiePiece(tiepiece)
            // et_bottom_height holds boxheight and et_height holds height. The same pairing is
            // used when saving and returning.
            et_bottom_height.setText(car?.boxheight)
            et_height.setText(car?.height)
            et_length.setText(car?.length)
            et_width.setText(car?.width)
        }else {
            var tiepiece = intent.getStringExtra("tiepiece")?:""//位置
            initTiePiece(tiepiece)
            et_bottom_height.setText(intent.getStringExtra("boxheight"))//厢高
            et_height.setText(intent.getStringExtra("height"))//底板高
            et_length.setText(intent.getStringExtra("length"))//厢长
            et_width.setText(intent.getStringExtra("width"))//厢宽

            // The hint labels are shown only when checkRangeFlag is exactly "1". Each one shows a
            // min-max pair read from its own pair of extras.
            if("1" == intent.getStringExtra("checkRangeFlag")){
                tv_tie.visibility = VISIBLE
                tv_length.visibility = VISIBLE
                tv_width.visibility = VISIBLE
                tv_bottom_height.visibility = VISIBLE
                tv_height.visibility = VISIBLE
                tv_tie.text = "(" + intent.getStringExtra("minTiepiece") + "-" + intent.getStringExtra("maxTiepiece") +"米)"
                tv_length.text = "(" + intent.getStringExtra("minBoxLong") + "-" + intent.getStringExtra("maxBoxLong") +"米)"
                tv_width.text =  "(" + intent.getStringExtra("minBoxWidth") + "-" + intent.getStringExtra("maxBoxWidth") +"米)"
                tv_bottom_height.text = "(" + intent.getStringExtra("minBoxHeight") + "-" + intent.getStringExtra("maxBoxHeight") +"米)"
                tv_height.text = "(" + intent.getStringExtra("minBottomBoardHeight") + "-" + intent.getStringExtra("maxBottomBoardHeight") +"米)"
            }
        }
    }

    // Fills the position fields left to right from a comma-separated string. For example,
    // "1.5,3,4.5" splits into three parts and fills et_one to et_three. An empty string splits to
    // one empty part, which clears et_one. Seven or more parts match no branch, so no field is
    // filled.
    private fun initTiePiece(tiePiece: String) {
        val tiepiece = tiePiece.split(",")
        when (tiepiece.size) {
            1 -> {
                et_one.setText(tiepiece[0])
            }
            2 -> {
                et_one.setText(tiepiece[0])
                et_two.setText(tiepiece[1])
            }
            3 -> {
                et_one.setText(tiepiece[0])
                et_two.setText(tiepiece[1])
                et_three.setText(tiepiece[2])
            }
            4 -> {
                et_one.setText(tiepiece[0])
                et_two.setText(tiepiece[1])
                et_three.setText(tiepiece[2])
                et_four.setText(tiepiece[3])
            }
            5 -> {
                et_one.setText(tiepiece[0])
                et_two.setText(tiepiece[1])
                et_three.setText(tiepiece[2])
                et_four.setText(tiepiece[3])
                et_five.setText(tiepiece[4])
            }
            6 -> {
                et_one.setText(tiepiece[0])
                et_two.setText(tiepiece[1])
                et_three.setText(tiepiece[2])
                et_four.setText(tiepiece[3])
                et_five.setText(tiepiece[4])
                et_six.setText(tiepiece[5])
            }
        }
    }

    private fun initListener() {
        // Checks run top to bottom and stop at the first failure with a toast. The first check
        // passes if at least one of the six position fields is non-blank after trim.
        btn_preserve.setOnClickListener {
            //校验参数
            if (StringUtils.isEmpty(et_one.text.toString().trim()) && StringUtils.isEmpty(et_two.text.toString().trim())
                    && StringUtils.isEmpty(et_three.text.toString().trim()) && StringUtils.isEmpty(et_four.text.toString().trim())
                    && StringUtils.isEmpty(et_five.text.toString().trim()) && StringUtils.isEmpty(et_six.text.toString().trim())) {
                Utils.ToastNewLong("请先填写拉筋位置")
                return@setOnClickListener
            }

            // The dimensions are required in this order: length, width, et_height, then
            // et_bottom_height.
            if (StringUtils.isEmpty(et_length.text.toString().trim())) {
                Utils.ToastNewLong("请先填写厢长")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(et_width.text.toString().trim())) {
                Utils.ToastNewLong("请先填写厢宽")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(et_height.text.toString().trim())) {
                Utils.ToastNewLong("请先填写底板高")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(et_bottom_height.text.toString().trim())) {
                Utils.ToastNewLong("请先填写厢高")
                return@setOnClickListener
            }

            // A non-empty "from" extra selects the server submit path. Otherwise the edited values
            // are returned to the calling screen.
            if (!StringUtils.isEmpty(intent.getStringExtra("from"))) {
                // Each non-empty field is appended with a leading comma, except et_one. If et_one
                // is empty, the string starts with a comma that is stripped later. For example,
                // empty, "2", "3.5" builds ",2,3.5", which becomes "2,3.5".
                var tiepiece :StringBuffer = StringBuffer()
                if (!StringUtils.isEmpty(et_one.text.toString())) {
                    tiepiece.append(et_one.text.toString())
                }
                if (!StringUtils.isEmpty(et_two.text.toString())) {
                    tiepiece.append("," + et_two.text.toString())
                }
                if (!StringUtils.isEmpty(et_three.text.toString())) {
                    tiepiece.append("," + et_three.text.toString())
                }
                if (!StringUtils.isEmpty(et_four.text.toString())) {
                    tiepiece.append("," + et_four.text.toString())
                }
                if (!StringUtils.isEmpty(et_five.text.toString())) {
                    tiepiece.append("," + et_five.text.toString())
                }
                if (!StringUtils.isEmpty(et_six.text.toString())) {
                    tiepiece.append("," + et_six.text.toString())
                }

                //是否根据规则校验
                if ("1" == intent.getStringExtra("checkRangeFlag")) {
                    //校验参数
                    //相邻位置至少相差1米,且都在拉筋位置的范围内
                    val latticeList = (if (tiepiece.startsWith(",")) {
                       tiepiece.toString().substring(1)
                    }else {
                       tiepiece.toString()
                    }).split(",")
                            .map(String::trim)
                            .filter { it.isNotEmpty() }
                            .map { it.toDouble() }

                    // Every position must be at least 1 greater than the one before, which also
                    // forces ascending order. For example, [1.0, 2.0, 3.5] passes, while [1.0,
                    // 1.8] fails because 0.8 < 1. A list with zero or one entry skips the loop.
                    for (index in 1 until latticeList.size) {
                        if (latticeList[index] - latticeList[index - 1] < 1) {
                            Utils.ToastNewLong("后续位置比前一个位置至少大1米，请修改后重试")
                            return@setOnClickListener
                        }
                    }


                    // The bounds are read with !!, so checkRangeFlag "1" expects minTiepiece and
                    // maxTiepiece to be present.
                    val minTiepiece = intent.getStringExtra("minTiepiece")!!.toDouble()
                    val maxTiepiece = intent.getStringExtra("maxTiepiece")!!.toDouble()

                    // Both bounds are inclusive. For example, with bounds 0.5 and 12, the value 12
                    // passes and 12.5 fails.
                    for (item in latticeList) {
                        if (item < minTiepiece || item > maxTiepiece) {
                            Utils.ToastNewLong("拉筋位置应在 " + minTiepiece + "-" + maxTiepiece + " 米范围内，请修改后重试")
                            return@setOnClickListener
                        }
                    }

                    // Each dimension is parsed from its field and checked against inclusive bounds
                    // from the extras. The order is length, width, et_bottom_height against the
                    // box height bounds, then et_height against the bottom board bounds.
                    if (et_length.text.toString().toDouble() < intent.getStringExtra("minBoxLong")!!.toDouble()
                            || et_length.text.toString().toDouble() > intent.getStringExtra("maxBoxLong")!!.toDouble()) {
                        Utils.ToastNewLong("厢长应在" + intent.getStringExtra("minBoxLong") + "-" + intent.getStringExtra("maxBoxLong") + "米范围内，请修改后重试")
                        return@setOnClickListener
                    }

                    if (et_width.text.toString().toDouble() < intent.getStringExtra("minBoxWidth")!!.toDouble()
                            || et_width.text.toString().toDouble() > intent.getStringExtra("maxBoxWidth")!!.toDouble()) {
                        Utils.ToastNewLong("厢宽应在" + intent.getStringExtra("minBoxWidth") + "-" + intent.getStringExtra("maxBoxWidth") + "米范围内，请修改后重试")
                        return@setOnClickListener
                    }

                    if (et_bottom_height.text.toString().toDouble() < intent.getStringExtra("minBoxHeight")!!.toDouble()
                            || et_bottom_height.text.toString().toDouble() > intent.getStringExtra("maxBoxHeight")!!.toDouble()) {
                        Utils.ToastNewLong("厢高应在" + intent.getStringExtra("minBoxHeight") + "-" + intent.getStringExtra("maxBoxHeight") + "米范围内，请修改后重试")
                        return@setOnClickListener
                    }

                    if (et_height.text.toString().toDouble() < intent.getStringExtra("minBottomBoardHeight")!!.toDouble()
                            || et_height.text.toString().toDouble() > intent.getStringExtra("maxBottomBoardHeight")!!.toDouble()) {
                        Utils.ToastNewLong("底板高应在" + intent.getStringExtra("minBottomBoardHeight") + "-" + intent.getStringExtra("maxBottomBoardHeight") + "米范围内，请修改后重试")
                        return@setOnClickListener
                    }
                }

                // The request map sends the platNum extra under diverNumber, plus the joined
                // positions with any leading comma removed. The four dimensions are sent as raw
                // field text.
                var map: HashMap<String, String> = HashMap()
                map["diverNumber"] = "" + intent.getStringExtra("platNum")!!
                if (tiepiece.startsWith(",")) {
                    map["tiepiece"] = tiepiece.toString().substring(1)
                }else {
                    map["tiepiece"] = tiepiece.toString()
                }
                map["boxheight"] = et_bottom_height.text.toString()
                map["height"] = et_height.text.toString()
                map["length"] = et_length.text.toString()
                map["width"] = et_width.text.toString()
                // On success the returned msg is toasted and the screen closes. onError has an
                // empty body, so the screen stays open after an error.
                viewModel.tiepieceAdd(map, object : AndCallBackImp<EmptyDataMoudel> {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.ToastNewLong(data.msg)
                       finish()
                    }

                    override fun onError(data: EmptyDataMoudel) {
                    }

                })
            }else{
                // The positions are joined the same way as on the submit path, but this path has
                // no order or range checks.
                var tiepiece :StringBuffer = StringBuffer()
                if (!StringUtils.isEmpty(et_one.text.toString())) {
                    tiepiece.append(et_one.text.toString())
                }
                if (!StringUtils.isEmpty(et_two.text.toString())) {
                    tiepiece.append("," + et_two.text.toString())
                }
                if (!StringUtils.isEmpty(et_three.text.toString())) {
                    tiepiece.append("," + et_three.text.toString())
                }
                if (!StringUtils.isEmpty(et_four.text.toString())) {
                    tiepiece.append("," + et_four.text.toString())
                }
                if (!StringUtils.isEmpty(et_five.text.toString())) {
                    tiepiece.append("," + et_five.text.toString())
                }
                if (!StringUtils.isEmpty(et_six.text.toString())) {
                    tiepiece.append("," + et_six.text.toString())
                }

                // car is the same Intent object that started this activity, not a new one. Its
                // extras are overwritten with the edited values under the keys that initData
                // reads.
                var car = intent
                if (tiepiece.startsWith(",")) {
                    car.putExtra("tiepiece", tiepiece.toString().substring(1))
                }else {
                    car.putExtra("tiepiece", tiepiece.toString())
                }
                car.putExtra("boxheight", et_bottom_height.text.toString())
                car.putExtra("height", et_height.text.toString())
                car.putExtra("length", et_length.text.toString())
                car.putExtra("width", et_width.text.toString())

                // The result is set before finish, so the caller receives RESULT_OK together with
                // the updated extras.
                setResult(Activity.RESULT_OK, car)
                finish()
            }

        }
    }

}
