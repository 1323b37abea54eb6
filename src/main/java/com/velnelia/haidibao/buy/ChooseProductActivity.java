/*
 * Shows the products returned by the search as an expandable list without fetching anything
 * itself. The list comes from InsuranceDataHolder, which BuyView fills before starting this
 * screen, while productId and productName come from intent extras and are handed to the adapter to
 * shape the rows. Every group is expanded on open, and the salesperson section is shown only when
 * goldenPointType is 2.
 */
package com.velnelia.haidibao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.buy.adapter.ProductExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 选择具体的保险产品
 */
public class ChooseProductActivity extends BuyBaseActivity {

    @ViewInject(R.id.expandable_list)
    private ExpandableListView expandableList; // 可收合的列表

    @ViewInject(R.id.layout_sale)
    private LinearLayout saleLayout; // 销售员的层
    @ViewInject(R.id.line_sale_info)
    private View saleInfoLine; // 销售员信息的分割线

    private ProductExpandableListAdapter adapter = null; // 列表的适配器

    /**
     * Read from the "productId" extra; null if the caller did not set it.
     */
    private String productId = ""; // 产品的id：101：商业+交强险,102为商业,103为交强
    private String productName = ""; // 产品名字

    List<Map<String, Object>> products; // 产品信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_product_activity);
        ViewUtils.inject(this); // 不要忘要注入，不然无法绑定View
        // The extras are read first because initExpandableList passes productId and productName to
        // the adapter.
        initDate(); // 初始化数据
        initView();
        initListeren();
    }

    @Override
    public void initDate() {
        Intent i = getIntent();
        productId = i.getStringExtra("productId");
        productName = i.getStringExtra("productName");
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.choose_insurance_product);
        if (LoginStatusHelper.goldenPointType == 2) {
            // 销售员金点才显示
            saleLayout.setVisibility(View.VISIBLE);
            saleInfoLine.setVisibility(View.VISIBLE);
        }

        initExpandableList(); // 初始化扩展列表
    }

    @Override
    public void initListeren() {
        setBackListener();
    }

    /**
     * 初始化可收合列表
     */
    private void initExpandableList() {
        // Must have been set by the caller before this screen opens, since the expand loop below
        // calls size on it.
        products = InsuranceDataHolder.getInstance().getInsuranceList();
        adapter = new ProductExpandableListAdapter(this, products);
        // 设置产品类型，用于生成UI
        adapter.setProductId(productId);
        adapter.setProductName(productName);

        // 初始化组列表视图、适配器，并为其增加子列表项的单击事件监听器
        expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
        expandableList.setAdapter(adapter);

        // 设置默认全部展开
        for (int i = 0; i < products.size(); i++) {
            expandableList.expandGroup(i);
        }

        // 注册子列表的单击事件监听器
        expandableList.setOnChildClickListener(new ExpandableChildClickListener(this));
    }

}
