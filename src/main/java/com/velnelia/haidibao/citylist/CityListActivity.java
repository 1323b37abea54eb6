/*
 * Shows every city in LocalDataCenter.weatherCityIdMap in a list grouped by letter, with a side
 * letter bar and a text filter. initView runs from onCreate once the layout is set. It turns each
 * map entry into a CityInfo, and buildCityItems then makes a City with a letter taken from the
 * pinyin of the name. The result is sorted by PinyinComparator into sortedCities and shown through
 * CityAdapter. The side bar and item clicks reach back into this activity through the
 * package-private adapter and cityListView fields. filterCities always starts from sortedCities,
 * so an empty filter brings back the full list.
 */
package com.velnelia.haidibao.citylist;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.LocalDataCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 城市列表activity
 */
public class CityListActivity extends BaseActivity {
    
    private SideBar sideBar;
    private TextView dialogText;
    /**
     * Package-private so that LetterChangeListener can scroll it.
     */
    ListView cityListView;
    private ClearEditText filterEdit;
    /**
     * 汉字转换成拼音的类
     */
    private PinyinHelper pinyinHelper;
    
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator comparator;
    
    /**
     * Package-private so that ItemClickListener and LetterChangeListener read the rows currently
     * shown, whether filtered or not.
     */
    CityAdapter adapter;
    
    private TextView titleText;
    
    List<CityInfo> cityList;
    
    
    /**
     * The full sorted list; filterCities only reads from it and never removes entries.
     */
    private List<City> sortedCities;
    /**
     * 为ListView填充数据
     * 
     * @param cityInfoList
     */
    private List<City> buildCityItems(List<CityInfo> cityInfoList) {
        List<City> cities = new ArrayList<City>();
        for (int i = 0; i < cityInfoList.size(); i++) {
            City city = new City();
            // The name and the pinyin source both come from getCityName().
            city.setCityName(cityInfoList.get(i).getCityName());
            String pinyin = pinyinHelper.toPinyin(cityInfoList.get(i).getCityName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                city.setLetter(sortString.toUpperCase());
            } else {
                city.setLetter("#");
            }
            
            cities.add(city);
        }
        return cities;
        
    }
    
    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.top_bar_title);
        titleText.setText(getString(R.string.city_choice));
        // Must be set before buildCityItems runs below.
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new PinyinComparator();
        
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
        
        
        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        cityListView.setOnItemClickListener(new ItemClickListener(this));
        
        
        //城市数据
        cityList = new ArrayList<CityInfo>();
        // The map key goes to setCityId and the value to setCityName. Entries come in map
        // iteration order, so the sort below is needed.
        for(Map.Entry<String,String> city:LocalDataCenter.weatherCityIdMap.entrySet()){
        	CityInfo cityInfo = new CityInfo();
        	cityInfo.setCityId(city.getKey());
        	cityInfo.setCityName(city.getValue());
        	cityList.add(cityInfo);
        }
        
        // Each City keeps only the name and the letter; the key stored by setCityId is not carried
        // over.
        sortedCities = buildCityItems(cityList);
        
        // 根据a-z进行排序源数据
        Collections.sort(sortedCities, comparator);
        // The adapter and sortedCities share one list until a filter is applied.
        adapter = new CityAdapter(this, sortedCities);
        cityListView.setAdapter(adapter);
        
        
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        // Registered after adapter is assigned, so any text change that reaches filterCities finds
        // an adapter to update.
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));
    }
    
    /**
     * 当输入框输入时，根据输入的内容过滤数据并更新ListView
     * 
     * @param filterStr
     */
    void filterCities(String filterStr) {
        List<City> filteredDateList = new ArrayList<City>();
        if (TextUtils.isEmpty(filterStr)) {
            filteredDateList = this.sortedCities;
        } else {
            filteredDateList.clear();
            for (City city : this.sortedCities) {
                String name = city.getCityName();
                if (name.indexOf(filterStr) != -1 || pinyinHelper.toPinyin(name).startsWith(filterStr)) {
                    filteredDateList.add(city);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredDateList, comparator);
        // The adapter now points at the filtered list, so item clicks and letter jumps use
        // positions in that list.
        adapter.setCities(filteredDateList);
    }
    
    @Override
    public void initDate() {
        
    }
    
    @Override
    public void initListeren() {
        
        
    }
    
    /**
     * setContentView must run before initView, or its findViewById calls return null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist_activity);
        initView();
        initDate();
        initListeren();
    }
}
