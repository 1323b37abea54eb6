/*
 * Lets the user pick insurance companies and a coverage type, then searches for matching products
 * and opens the product chooser. Creating the view binds the grid to an adapter with no list yet
 * and sends the company request; the "company" reply in doSucess rebinds the grid with the
 * returned list. Per-position check flags live in a static map on CompanyListAdapter, which
 * onItemClick, setAllChecked and the next button all read or write. Next joins the checked company
 * ids into a comma list for the product search, and the "product/do-search" reply is stored in
 * InsuranceDataHolder before ChooseProductActivity starts with productType and productName.
 */
package com.velnelia.haidibao.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.base.BizBaseFragment;
import com.velnelia.haidibao.buy.adapter.CompanyListAdapter;
import com.velnelia.haidibao.buy.adapter.CompanyItemViewHolder;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车险购买
 */
public class BuyView extends BizBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.gridview_select_company)
    private GridView companyGrid; // 保险公司表格

    /**
     * Replaced with a new instance each time initContentLayout runs.
     */
    private CompanyListAdapter adapter; // gridview的适配器

    @ViewInject(R.id.cb_choose_all)
    private CheckBox chooseAllBox; // 全选
    @ViewInject(R.id.text_choose_all)
    private TextView chooseAllText; // 全选的text

    @ViewInject(R.id.btn_next)
    private Button nextButton; // 下一步按钮
    @ViewInject(R.id.rb_bussiness_and_force)
    private RadioButton bussinessAndForceRadio; // 商业险和交强险
    @ViewInject(R.id.rb_business)
    private RadioButton businessRadio; // 商业险
    @ViewInject(R.id.rb_force)
    private RadioButton forceRadio; // 交强险

    @ViewInject(R.id.layout_bussiness_and_force)
    private RelativeLayout bussinessAndForceLayout; // 商业和交强
    @ViewInject(R.id.layout_bussiness)
    private RelativeLayout businessLayout; // 商业
    @ViewInject(R.id.layout_force)
    private RelativeLayout forceLayout; // 交强

    @ViewInject(R.id.layout_sale)
    private LinearLayout saleLayout; // 销售员的层
    @ViewInject(R.id.line_sale_info)
    private View saleInfoLine; // 销售员信息的分割线

    /**
     * Raised or lowered once per item toggle in onItemClick, and set to the company count by
     * setAllChecked.
     */
    private int selectedCount; // 选择了的保险公司个数

    /**
     * Null until the "company" reply arrives; index i here matches grid position i and key i in
     * the shared check-state map.
     */
    List<Map<String, Object>> companies; // 保险公司名单

    /**
     * Both this list and selectedIdsText are emptied after each next press, so ids from an earlier
     * press are not carried into the next request.
     */
    List<String> selectedCompanyIds = new ArrayList<String>(); // 选择了的保险公司名单
    String selectedIdsText = ""; // 选中的保险公司id

    /**
     * Changed together with productName in onClick; sent as a string in the product request and
     * passed on to ChooseProductActivity.
     */
    private int productType = 101; // 产品类型：默认是商业险和交强险
    private String productName = "商业险+交强险"; // 产品名字

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The content layout is set before injection so the @ViewInject ids can be found under
        // rootView.
        setContentLayout(R.layout.buy_layout);
        ViewUtils.inject(this, rootView);
        initViews(); // 初始化一些view
        // At this point companies is still null; the adapter is built again with real data once
        // the company reply arrives.
        initContentLayout(); // 初始化view
        return rootView;
    }

    /**
     * 初始化contentLayout
     */
    private void initContentLayout() {
        adapter = new CompanyListAdapter(getActivity(), companies);
        // Setting a new adapter makes the grid drop the previous one.
        companyGrid.setAdapter(adapter);
        companyGrid.setOnItemClickListener(this);
    }

    /**
     * 设置是否选中了所有保险公司
     * 
     * @param isChecked
     */
    private void setAllChecked(boolean isChecked) {
        // Writes the same flag for every position 0 to size-1 into the static map the adapter
        // reads; notifyDataSetChanged then redraws so the item checkboxes show it.
        for (int i = 0; i < companies.size(); i++) {
            CompanyListAdapter.getCheckedStates().put(i, isChecked);
        }
        selectedCount = companies.size();
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化一些view
     */
    private void initViews() {
        // Only the value 2 shows these views; otherwise they keep the visibility given in the
        // layout.
        if (LoginStatusHelper.goldenPointType == 2) {
            // 销售员金点才显示
            saleLayout.setVisibility(View.VISIBLE);
            saleInfoLine.setVisibility(View.VISIBLE);
        }

        // The request is asynchronous; its reply arrives later in doSucess with url "company".
        RequestCenter.requestCompanyList(this);
        nextButton.setOnClickListener(this);
        bussinessAndForceRadio.setOnClickListener(this);
        businessRadio.setOnClickListener(this);
        forceRadio.setOnClickListener(this);
        bussinessAndForceLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        forceLayout.setOnClickListener(this);
        // A checked-change listener rather than a click listener, so any change to this box's
        // state runs setAllChecked.
        chooseAllBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean doSucess(Object result, String method, String url) {
        // Dismissed for every successful reply, including the company list, which shows no dialog
        // here.
        DialogManager.getInstance().dissMissProgressDialog();
        if ("company".equals(url)) {
            // 获得保险公司
            companies = (List<Map<String, Object>>) ((Map) result).get("listVaildInsuranceCompany");
            // On a null or empty list, this toasts and returns true without calling super; the
            // select-all controls stay hidden and the grid keeps its old adapter.
            if (companies == null || companies.size() == 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), "该地区暂无代理的保险产品");
                return true;
            }

            // 显示选择保险公司的控件
            chooseAllBox.setVisibility(View.VISIBLE);
            chooseAllText.setVisibility(View.VISIBLE);

            initContentLayout();
        } else if ("product/do-search".equals(url)) {
            // 获取产品列表
            List<Map<String, Object>> data = (List<Map<String, Object>>) result;

            // On an empty search this toasts, does not navigate, and returns true, skipping the
            // base handler.
            if (data == null || data.size() == 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), "没有筛选的产品");
                return true;
            }

            // 保存数据到单例
            InsuranceDataHolder.getInstance().setInsuranceList(data);

            // 跳转到选择产品界面
            Intent i = new Intent(getActivity(), ChooseProductActivity.class);
            // Sent as a string, for example 102 becomes "102".
            i.putExtra("productId", productType + "");
            i.putExtra("productName", productName);
            startActivity(i);
        }
        return super.doSucess(result, method, url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter having stored a CompanyItemViewHolder as each item view's
        // tag.
        CompanyItemViewHolder holder = (CompanyItemViewHolder) view.getTag();
        // The visible box is flipped first, and its new state is then copied into the shared map,
        // which the next button reads.
        holder.checkBox.toggle();

        // 改变checkBox状态
        CompanyListAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());

        // 保存checkbox的勾选状态
        if (holder.checkBox.isChecked()) {
            // For example, tapping an unchecked item while two are selected raises the count from
            // 2 to 3.
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                HashMap<Integer, Boolean> checkMap = CompanyListAdapter.getCheckedStates();

                /** 遍历是否选择了保险公司 */
                for (int i = 0; i < checkMap.size(); i++) {
                    if (checkMap.get(i)) {
                        selectedCompanyIds.add((String) companies.get(i).get("id"));
                        if (selectedIdsText.length() == 0) {
                            selectedIdsText += (String) companies.get(i).get("id");
                        } else {
                            selectedIdsText += "," + (String) companies.get(i).get("id");
                        }
                    }
                }

                // Dismissed in doSucess when the reply arrives.
                DialogManager.getInstance().showProgressDialog(getActivity());
                // 请求产品列表
                RequestCenter.requestProduct(productType + "", selectedIdsText, this);

                // 清空list，为了下次使用
                selectedCompanyIds.clear();
                selectedIdsText = "";

                break;

            // Each option has a row case and a radio case with the same body, so tapping either
            // part selects it; all three radios are set by hand so that only one stays checked.
            case R.id.layout_bussiness_and_force:
                // 选择商业险和交强险
                bussinessAndForceRadio.setChecked(true);
                businessRadio.setChecked(false);
                forceRadio.setChecked(false);
                productType = 101;
                productName = "商业险+交强险";
                break;

            case R.id.rb_bussiness_and_force:
                // 选择商业险和交强险
                bussinessAndForceRadio.setChecked(true);
                businessRadio.setChecked(false);
                forceRadio.setChecked(false);
                productType = 101;
                productName = "商业险+交强险";
                break;

            // Same pairing as above: the row and the radio set productType 102 with its name.
            case R.id.layout_bussiness:
                // 选择商业险
                bussinessAndForceRadio.setChecked(false);
                businessRadio.setChecked(true);
                forceRadio.setChecked(false);
                productType = 102;
                productName = "商业险（默认已购交强险）";
                break;

            case R.id.rb_business:
                // 选择商业险
                bussinessAndForceRadio.setChecked(false);
                businessRadio.setChecked(true);
                forceRadio.setChecked(false);
                productType = 102;
                productName = "商业险（默认已购交强险）";
                break;

            // Same pairing: the row and the radio set productType 103 with its name.
            case R.id.layout_force:
                // 选择交强险
                bussinessAndForceRadio.setChecked(false);
                businessRadio.setChecked(false);
                forceRadio.setChecked(true);
                productType = 103;
                productName = "交强险";
                break;

            case R.id.rb_force:
                // 选择交强险
                bussinessAndForceRadio.setChecked(false);
                businessRadio.setChecked(false);
                forceRadio.setChecked(true);
                productType = 103;
                productName = "交强险";
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        /** 改变保险公司的CheckBox的选中状态 */
        switch (buttonView.getId()) {
            case R.id.cb_choose_all:
                // Passes the box's new state, so checking or unchecking select-all applies to
                // every company.
                setAllChecked(chooseAllBox.isChecked());
                break;
        }
    }

}
