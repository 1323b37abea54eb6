/*
 * Lets the user pick a payment card for an order. initDate reads the order number, price and
 * product info from the Intent, and initView lists the cards held by InsuranceDataHolder. Row taps
 * go to ChooseCardItemClickListener, and the add-card text goes to PayButtonClickListener; both
 * receive this activity.
 */
package com.velnelia.haidibao.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.buy.InsuranceDataHolder;
import com.velnelia.haidibao.pay.bankcard.CardListAdapter;

/**
 * 选择支付卡界面
 */
public class BaoYeeChooseCardActivity extends BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.text_add_card)
    private TextView addCardView;
    private CardListAdapter adapter;
    /**
     * These start as empty strings, but initDate overwrites them with the Intent extras, which are
     * null when absent.
     */
    String orderNum = "";
    String price = "";
    String prodInfoStr = "";

    @Override
    public void initDate() {
        orderNum = getIntent().getStringExtra("orderNum");
        price = getIntent().getStringExtra("price");
        prodInfoStr = getIntent().getStringExtra("prodInfoStr");
    }

    @Override
    public void initListeren() {
        setBackListener();
        addCardView.setOnClickListener(new PayButtonClickListener(this));
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.change_card);
        // The rows come from InsuranceDataHolder's card list.
        adapter = new CardListAdapter(this, InsuranceDataHolder.getInstance().getCardList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChooseCardItemClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started for request code 102 that returns RESULT_OK ends this screen with
        // RESULT_OK too, passing success back to whoever opened it.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_baoyee_choose_card_activity);
        ViewUtils.inject(this);
        initDate();
        initView();
        initListeren();
    }
}
