/*
 * A filter popup that lets the user pick a date range, a distance sort, a unit-price sort, and
 * loading and unloading places. It reports the choice as four strings through
 * OnButtonClickListener. The constructor loads the province, city and area tree from the
 * province.json asset into three parallel lists. initPopupContent then fills the choice rows and
 * preselects them from the incoming timeTyoe and orderType codes. The confirm button turns the
 * selected indexes back into those codes, while reset clears everything and reports empty strings;
 * both then dismiss the popup. The place fields open a three-level picker that writes into
 * loadingSimple or unloadSimple.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.message.moudel.ShengBean;
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class CustomHuoyuan extends PartShadowPopupView {
    private Context context;
    /**
     * Index-aligned with options2Items and options3Items. options2Items.get(i) holds the city
     * names of province i, and options3Items.get(i).get(c) holds the areas of city c in that
     * province; the picker relies on this alignment.
     */
    private List<ShengBean> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    private OnButtonClickListener listener;
    /**
     * Date-range code: "0" today, "1" last week, "2" last month, or empty for no date filter.
     */
    private String timeTyoe;
    private String loadingSimple;
    private String unloadSimple;
    /**
     * Sort code "1" to "8", combining distance and unit price as mapped in the confirm handler, or
     * empty for the default order.
     */
    private String orderType;
    private TimePickerView picker;
    private TextView tv_zhuanghuodi;
    private TextView tv_xiehuodi;

    /**
     * All four strings must be non-null, because initPopupContent calls isEmpty on the places and
     * switches on the two codes.
     */
    public CustomHuoyuan(Context context, String timeTyoe, String loadingSimple, String unloadSimple, String orderType, OnButtonClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.timeTyoe = timeTyoe;
        this.loadingSimple = loadingSimple;
        this.unloadSimple = unloadSimple;
        this.orderType = orderType;
        // Parsing runs in the constructor, so the asset has been read and the place lists are full
        // before any picker can open.
        parseData();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        MultiLineChooseLayout chooseLayout_juli = findViewById(R.id.chooseLayout_juli);
        MultiLineChooseLayout chooseLayout_danjia = findViewById(R.id.chooseLayout_danjia);
        MultiLineChooseLayout chooseLayout_riqi = findViewById(R.id.chooseLayout_riqi);
        TextView ret = findViewById(R.id.ret);
        TextView fin = findViewById(R.id.fin);
        tv_zhuanghuodi = findViewById(R.id.tv_zhuanghuodi);
        tv_xiehuodi = findViewById(R.id.tv_xiehuodi);
        // An empty incoming place keeps the text the layout already gives the field.
        if (!loadingSimple.isEmpty()) {
            tv_zhuanghuodi.setText(loadingSimple);
        }
        if (!unloadSimple.isEmpty()) {
            tv_xiehuodi.setText(unloadSimple);
        }
        List<String> list_riqi = new ArrayList<>();
        list_riqi.add("今日");
        list_riqi.add("近一周");
        list_riqi.add("近一月");
        chooseLayout_riqi.setList(list_riqi);
        List<String> stringList2 = new ArrayList<>();
        stringList2.add("从近到远");
        stringList2.add("从远到近");
        chooseLayout_juli.setList(stringList2);
        List<String> stringList3 = new ArrayList<>();
        stringList3.add("从高到低");
        stringList3.add("从低到高");
        chooseLayout_danjia.setList(stringList3);
        // Restores the previous sort. For example, orderType "6" selects near-first distance
        // (index 0) and low-to-high price (index 1). Any other code leaves both rows unselected.
        switch (orderType) {
            case "1":
                chooseLayout_juli.setIndexItemSelected(0);
                break;
            case "2":
                chooseLayout_juli.setIndexItemSelected(1);
                break;
            case "3":
                chooseLayout_danjia.setIndexItemSelected(0);
                break;
            case "4":
                chooseLayout_danjia.setIndexItemSelected(1);
                break;
            case "5":
                chooseLayout_juli.setIndexItemSelected(0);
                chooseLayout_danjia.setIndexItemSelected(0);
                break;
            case "6":
                chooseLayout_juli.setIndexItemSelected(0);
                chooseLayout_danjia.setIndexItemSelected(1);
                break;
            case "7":
                chooseLayout_juli.setIndexItemSelected(1);
                chooseLayout_danjia.setIndexItemSelected(0);
                break;
            case "8":
                chooseLayout_juli.setIndexItemSelected(1);
                chooseLayout_danjia.setIndexItemSelected(1);
                break;
            default:
                break;
        }
        switch (timeTyoe) {
            case "0":
                chooseLayout_riqi.setIndexItemSelected(0);
                break;
            case "1":
                chooseLayout_riqi.setIndexItemSelected(1);
                break;
            case "2":
                chooseLayout_riqi.setIndexItemSelected(2);
                break;
            default:
                break;
        }
        fin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no date is selected (index -1), timeTyoe is cleared.
                switch (chooseLayout_riqi.getSelectedIndex()){
                    case -1 :
                        timeTyoe = "";
                        break;
                    case 0 :
                        timeTyoe = "0";
                        break;
                    case 1 :
                        timeTyoe = "1";
                        break;
                    case 2 :
                        timeTyoe = "2";
                        break;
                }
                // Recombines the two rows into one code, the inverse of the preselection switch.
                // Near and high gives "5", far and low gives "8", far only gives "2", and neither
                // gives an empty string. An index outside 0, 1 and -1 would leave orderType at its
                // previous value.
                switch (chooseLayout_juli.getSelectedIndex()){
                    case 0 :
                        switch (chooseLayout_danjia.getSelectedIndex()){
                            case 0 :
                                orderType = "5";//距离近-单价高
                                break;
                            case 1 :
                                orderType = "6";//距离近-单价低
                                break;
                            case -1 :
                                orderType = "1";//距离近
                                break;
                        }
                        break;
                    case 1 :
                        switch (chooseLayout_danjia.getSelectedIndex()){
                            case 0 :
                                orderType = "7";//距离远-单价高
                                break;
                            case 1 :
                                orderType = "8";//距离远-单价低
                                break;
                            case -1 :
                                orderType = "2";//距离远
                                break;
                        }
                        break;
                    case -1:
                        switch (chooseLayout_danjia.getSelectedIndex()){
                            case 0 :
                                orderType = "3";//单价高
                                break;
                            case 1 :
                                orderType = "4";//单价低
                                break;
                            case -1 :
                                orderType = "";//默认
                                break;
                        }
                        break;

                }
                // The places sent are whatever the picker last wrote, or the constructor values if
                // the picker was not used.
                listener.onButtonClick(timeTyoe,loadingSimple,unloadSimple,orderType);
                dismiss();
            }
        });
        ret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the rows, fields and state, and still notifies the listener, so the
                // caller receives four empty strings.
                chooseLayout_riqi.cancelAllSelectedItems();
                timeTyoe = "";
                loadingSimple = "";
                unloadSimple = "";
                tv_zhuanghuodi.setText("");
                tv_xiehuodi.setText("");
                orderType = "";
                chooseLayout_juli.cancelAllSelectedItems();
                chooseLayout_danjia.cancelAllSelectedItems();
                listener.onButtonClick(timeTyoe,loadingSimple,unloadSimple,orderType);
                dismiss();
            }
        });
        tv_zhuanghuodi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" fills the loading place; any other type fills the unloading place.
                showPickerView("1");
            }
        });
        tv_xiehuodi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView("2");
            }
        });
    }

    private void parseData() {
        String json = GetJsonDataUtil.getJson2(context, "province.json");//获取assets目录下的json文件数据
        List<ShengBean> list = new Gson().fromJson(json, new TypeToken<List<ShengBean>>(){}.getType());
        options1Items = list;
        // Each province adds exactly one entry to options2Items and options3Items, keeping both
        // aligned with options1Items by index.
        for (int i = 0; i < list.size(); i++) {//遍历省份
            List<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < list.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                CityList.add(list.get(i).getCity().get(c).getName());//添加城市
                List<String> CityArea_List = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (list.get(i).getCity().get(c).getArea() == null
                        || list.get(i).getCity().get(c).getArea().isEmpty()) {
                    CityArea_List.add("");
                } else {
                    CityArea_List.addAll(list.get(i).getCity().get(c).getArea());
                }
                Province_AreaList.add(CityArea_List);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    private void showPickerView(String type) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Province, city and area names are joined without separators; province A,
                    // city B and area C give "ABC". A city without areas holds the single empty
                    // string that parseData added, so the result is just province plus city.
                    String addr = options1Items.get(options1).getName()
                            + options2Items.get(options1).get(options2)
                            + (options3Items.get(options1).get(options2) == null
                            ? ""
                            : options3Items.get(options1).get(options2).get(options3));
                    if (type=="1"){
                        loadingSimple = addr;
                        tv_zhuanghuodi.setText(addr);
                    }else {
                        unloadSimple = addr;
                        tv_xiehuodi.setText(addr);
                    }
                }
            }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    protected int getImplLayoutId() {
        // Layout whose views chooseLayout_juli, chooseLayout_danjia, chooseLayout_riqi, ret, fin,
        // tv_zhuanghuodi and tv_xiehuodi are looked up in initPopupContent.
        return R.layout.custom_huoyuan;
    }
    /**
     * Receives, in order, the date code, loading place, unloading place and sort code; an empty
     * string means that filter is not set.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String timeTyoe,String loadingSimple,String unloadSimple,String orderType);
    }

}
