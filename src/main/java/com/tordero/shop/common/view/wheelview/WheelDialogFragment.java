/*
 * Shows three linked wheels for picking a province, city and district from the bundled
 * province_data.xml asset and hands the choice to an AddressCallback. initViews binds the
 * listeners and calls setupWheels. setupWheels parses the asset through ProvinceXmlHandler into
 * name-keyed maps, fills the province wheel, then selects province, city and district in that
 * order, since each step reads the name the previous one stored in result. Scrolling a wheel
 * reruns the steps below it, and the OK button passes result to the callback and dismisses the
 * dialog.
 */
package com.tordero.shop.common.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordero.base.util.Logger;
import com.tordero.shop.common.R;
import com.tordero.shop.common.view.BaseDialogFragment;
import com.tordero.shop.common.view.wheelview.entities.AddressResult;
import com.tordero.shop.common.view.wheelview.entities.CityModel;
import com.tordero.shop.common.view.wheelview.entities.DistrictModel;
import com.tordero.shop.common.view.wheelview.entities.ProvinceModel;
import com.tordero.view.wheel.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class WheelDialogFragment extends BaseDialogFragment implements com.tordero.view.wheel.OnWheelChangedListener{
    // 设置初始选中项期间为true，此时忽略滚轮变化回调
    private boolean updating;

    private TextView okView;

    private WheelView provinceView;
    private WheelView cityView;
    private WheelView districtView;

    private com.tordero.view.wheel.adapters.ArrayWheelAdapter provinceAdapter;
    private com.tordero.view.wheel.adapters.ArrayWheelAdapter cityAdapter;
    private com.tordero.view.wheel.adapters.ArrayWheelAdapter districtAdapter;

    private AddressCallback callback;

    private Context context;
    /**
     * Activity saved in onAttach; loadAddressData opens the asset through it.
     */
    private Activity activity2;

    // 所有省
    private String[] provinceNames;
    // key - 省 value - 市
    private Map<String, String[]> cityMap = new HashMap<>();
    // key - 市 values - 区
    private Map<String, String[]> districtMap = new HashMap<>();
    //key - 区 values - 邮编
    private Map<String, String> zipcodeMap = new HashMap<>();

    /**
     * Current selection, updated by the select methods and onChanged and passed to the callback as
     * is on OK.
     */
    private AddressResult result = new AddressResult();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity2 = activity;
        // Application context given to the wheel adapters.
        context = activity.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_wheel_dialog_fragment;
    }

    @Override
    public void initViews(View v) {
        okView = (TextView)v.findViewById(R.id.view_wheel_ok);
        provinceView = (WheelView) v.findViewById(R.id.view_wheel_province);
        cityView = (WheelView) v.findViewById(R.id.view_wheel_city);
        districtView = (WheelView) v.findViewById(R.id.view_wheel_district);

        bindListeners();
        setupWheels();
    }

    private void bindListeners() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked(v);
            }
        });

        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        districtView.addChangingListener(this);
    }

    private void onOkClicked(View v) {
        if(callback != null) {
            // The same result object is passed each time; a part may be an empty string when its
            // list was empty.
            callback.onAddressSelected(result);
        }

        dismiss();
    }


    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }

    private void setupWheels() {
        // Must run before the adapter is built, since it fills provinceNames and the maps read
        // below.
        loadAddressData();

        if(provinceAdapter == null) {
            provinceAdapter = new com.tordero.view.wheel.adapters.ArrayWheelAdapter<>(context, provinceNames);
            provinceView.setViewAdapter(provinceAdapter);
        } else {
            provinceAdapter.setItems(provinceNames);
            provinceAdapter.notifyDataChanged();
        }

        provinceView.setViewAdapter(provinceAdapter);

        provinceView.setVisibleItems(7);
        cityView.setVisibleItems(7);
        districtView.setVisibleItems(7);

        // Arguments PROVINCE, CITY and DISTRICT override the defaults from loadAddressData;
        // missing keys give null, which the select methods replace with the first entry.
        Bundle parent = getArguments();
        if(parent != null) {
            // Set only when arguments are present, and cleared after the three select calls below.
            updating = true;

            result.province = parent.getString("PROVINCE");
            result.city = parent.getString("CITY");
            result.district = parent.getString("DISTRICT");
        }

        selectProvince(result);
        selectCity(result);
        selectDistrict(result);

        updating = false;
    }

    private void selectProvince(AddressResult result) {
        //省默认选第一项
        int selectProvinceIndex = 0;

        if (result.province == null) {
            //地址数据未设置
            result.province = provinceNames[0];
        } else {
            for(String name : provinceNames) {
                if (name.equals(result.province)) {
                    break;
                }

                selectProvinceIndex++;

            }
            // The loop leaves the index at the array length when no name matches; with 34
            // provinces, an unknown name ends at 34 and falls back to item 0.
            if (selectProvinceIndex == provinceNames.length) {
                selectProvinceIndex = 0;
                result.province = provinceNames[0];
            }
        }
        provinceView.setCurrentItem(selectProvinceIndex);
    }


    /**
     * Parses the asset and builds provinceNames in document order plus three maps keyed by name:
     * province to city names, city to district names and district to zip code. It also sets result
     * to the first district of the first city of the first province as a default. Parse and IO
     * errors are logged and not rethrown.
     */
    protected void loadAddressData() {
        AssetManager asset = activity2.getAssets();
        List<ProvinceModel> provinceList;

        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler handler = new ProvinceXmlHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getProvinces();
            // 初始化默认选中的省、市、区
            if (provinceList!= null && !provinceList.isEmpty()) {
                result.province = provinceList.get(0).getName();

                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList!= null && !cityList.isEmpty()) {
                    result.city = cityList.get(0).getName();

                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    DistrictModel districtModel = districtList.get(0);
                    result.district = districtModel.getName();
                }
            }
            provinceNames = new String[provinceList.size()];
            // 所有省

            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];

                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];

                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList
                                .get(k).getName(), districtList.get(k).getZipcode());

                        // 区/县对应的邮编，保存到zipcodeMap
                        zipcodeMap.put(districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        districtArray[k] = districtModel;
                        districtNames[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到districtMap
                    districtMap.put(cityNames[j], districtNames);
                }
                // 省-市的数据，保存到cityMap
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (IOException e) {
            Logger.error(e);
        } catch (ParserConfigurationException e) {
            Logger.error(e);
        } catch (SAXException e) {
            Logger.error(e);
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Ignored while setupWheels applies the initial selection.
        if(updating) return;

        if (wheel == provinceView) {
            //选中的省的index
            int selectProvinceIndex = provinceView.getCurrentItem();
            result.province = provinceNames[selectProvinceIndex];

            //每次切换province的时候,清除city和district
            result.city = null;
            result.district = null;
            // With city null, selectCity picks the first city of the new province, and
            // selectDistrict then picks the first district of that city.
            selectCity(result);
            selectDistrict(result);
        } else if (wheel == cityView) {
            // 选中的city的index
            int selectCityIndex = cityView.getCurrentItem();

            // Cities come from the province stored in result, which the province branch keeps in
            // step with the province wheel.
            result.city = cityMap.get(result.province)[selectCityIndex];
            //每次切换city的时候,清除district
            result.district = null;
            selectDistrict(result);
        } else if (wheel == districtView) {
            // Indexes the district names of the city in result by the wheel's new position.
            result.district = districtMap.get(result.city)[newValue];
        }
    }

    /**
     * Swaps the city wheel's items for the cities of result.province and moves the wheel to
     * result.city. It falls back to the first province's cities when the province is unknown, and
     * to the first city when the name is missing or not found. An empty city list stores an empty
     * string and leaves the wheel position unchanged.
     */
    private void selectCity(AddressResult result) {
        if(result == null) return;
        String[] cities = cityMap.get(result.province);

        if(cities == null) { //找不到该省时使用第一个省的城市
            cities = cityMap.get(provinceNames[0]);
        }

        if(cityAdapter == null) {
            // The adapter is created once and afterwards only receives new items, so the wheel
            // keeps the same adapter instance.
            cityAdapter = new com.tordero.view.wheel.adapters.ArrayWheelAdapter<>(context, cities);
            cityView.setViewAdapter(cityAdapter);
        } else {
            cityAdapter.setItems(cities);
            cityAdapter.notifyDataChanged();
        }

        if(cities.length == 0 ) {
            result.city = "";
        } else {
            int selectCityIndex = 0;
            if (result.city!=null) {
                //有选择的city
                for(String name : cities) {
                    if (name.equals(result.city)) {
                        break;
                    }

                    selectCityIndex++;
                }
                // No match leaves the index at cities.length; for example, 5 cities and an unknown
                // name give 5, which is reset to 0.
                if (selectCityIndex == cities.length) {
                    selectCityIndex = 0;
                    result.city = cities[0];
                }
            } else {
                result.city = cities[0];
            }


            cityView.setCurrentItem(selectCityIndex);
        }

    }

    /**
     * Mirrors selectCity for the district wheel. It uses the districts of result.city, or of the
     * first province's first city when the city is unknown, with the same fallback to index 0 and
     * an empty string for an empty list.
     */
    private void selectDistrict(AddressResult result) {
        if(result == null) return;
        String[] districts = districtMap.get(result.city);

        if(districts == null) {
            String firstProvince = provinceNames[0];
            String[] firstProvinceCities = cityMap.get(firstProvince);
            districts = districtMap.get(firstProvinceCities[0]);
        }

        if(districtAdapter == null) {
            districtAdapter = new com.tordero.view.wheel.adapters.ArrayWheelAdapter<>(context, districts);
            districtView.setViewAdapter(districtAdapter);
        } else {
            districtAdapter.setItems(districts);
            districtAdapter.notifyDataChanged();
        }

        if(districts.length == 0) {
            result.district = "";
        } else {
            int selectIndex = 0;
            if (result.district!=null) {
                for(String district : districts) {
                    if (district.equals(result.district)) {
                        break;
                    }

                    selectIndex++;
                }
                // Same not-found check: an index equal to districts.length means no name matched.
                if (selectIndex == districts.length) {
                    selectIndex = 0;
                    result.district = districts[0];
                }
            } else if(districts.length > 0){
                result.district = districts[0];
            }

            districtView.setCurrentItem(selectIndex);
        }

    }
}
