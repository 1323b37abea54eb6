/*
 * Row holder for the company list. Its image and checkbox are filled through xUtils ViewInject
 * when CompanyListAdapter injects it into an inflated row.
 */
package com.velnelia.haidibao.buy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

/***
 * 公司Checker和图片的Holder类
 *
 */
public class CompanyItemViewHolder {
	@ViewInject(R.id.item_image)
	public ImageView image;
	@ViewInject(R.id.item_checkbox)
	public CheckBox checkBox;
	final CompanyListAdapter adapter;
	public CompanyItemViewHolder(CompanyListAdapter adapter){
		this.adapter=adapter;
	}
}
