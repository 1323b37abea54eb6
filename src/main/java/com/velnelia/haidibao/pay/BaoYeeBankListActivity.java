/*
 * Shows the banks supported for payment in two lists. initView opens one progress dialog and sends
 * two supportBanks requests, "0" and "1", and each reply arrives separately in doSucess. The reply
 * URL picks the target: "bypay/supportBanks/0" fills debitListView, and any other URL fills
 * creditListView. Each list gets its own new BankListAdapter.
 */
package com.velnelia.haidibao.pay;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.util.ListViewUtils;
import com.velnelia.haidibao.lib.util.StringUtil;
import com.velnelia.haidibao.pay.bankcard.BankListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 宝易互通支持的银行卡列表
 */
public class BaoYeeBankListActivity extends BaseActivity {
    @ViewInject(R.id.listview_debit)
    private ListView debitListView;
    @ViewInject(R.id.listview_credit)
    private ListView creditListView;
    /**
     * Reassigned by each reply, so it ends up holding whichever adapter was bound last.
     */
    private BankListAdapter adapter;

    @Override
    public boolean doSucess(Object result, String message, String url) {
        // The first reply to arrive closes the shared dialog, so the other list may still be
        // loading after the dialog disappears.
        DialogManager.getInstance().dissMissProgressDialog();

        Map<String, Object> map = (Map<String, Object>) result;
        // When StringUtil.isNullOrEmpty accepts the map, neither list is touched and only the base
        // handling runs.
        if (StringUtil.isNullOrEmpty(map))
            return super.doSucess(result, message, url);

        List<Map<String, String>> bankList = (List<Map<String, String>>) map.get("list");
        if ("bypay/supportBanks/0".equals(url)) {
            adapter = new BankListAdapter(this, bankList);
            debitListView.setAdapter(adapter);
            // ListViewUtils is called after setAdapter, so it works with the rows just bound.
            ListViewUtils.setListViewHeightBasedOnChildren(debitListView);
        } else {
            adapter = new BankListAdapter(this, bankList);
            creditListView.setAdapter(adapter);
            ListViewUtils.setListViewHeightBasedOnChildren(creditListView);

        }
        return super.doSucess(result, message, url);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initListeren() {
        setBackListener();

    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.bao_yee_bank_list);
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.requestSupportBanks("0", this);
        RequestCenter.requestSupportBanks("1", this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_baoyee_bank_list_activity);
        ViewUtils.inject(this);
        initDate();
        initView();
        initListeren();
    }
}
