/*
 * Expandable list adapter for insurance products grouped by company. Each group is a map whose
 * "companyName" titles the header and whose "list" holds the product maps shown as child rows.
 * Child rows show logo, product id, remark, discount, car type, insurance name and bean offer, and
 * LoginStatusHelper.goldenPointType switches the discount and bean text. Each row's inquiry button
 * gets an InquiryClickListener holding that row's product map. The listener also reads this
 * adapter's context, productId and productName when clicked.
 */
package com.velnelia.haidibao.buy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.lib.constant.LocalDataCenter;

import java.util.List;
import java.util.Map;

/**
 * 下拉列表适配器
 */
public class ProductExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * The list is used as given with no null check, so a null list fails on the first
	 * getGroupCount call.
	 */
	private List<Map<String, Object>> groups;
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	/**
	 * Package-private so that InquiryClickListener can start activities from it.
	 */
	Context context;
	/**
	 * These start as empty strings and are sent as extras by InquiryClickListener until the
	 * setters change them.
	 */
	String productId="";
	String productName="";

	public ProductExpandableListAdapter(Context context,
			List<Map<String, Object>> groups) {
		this.groups = groups;
		this.context = context;
		childInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		groupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setProductId(String id) {
		productId = id;
	}
	public void setProductName(String name) {
		productName = name;
	}
	
	/**
	 * 获取二级节点中的每个信息项的信息
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group map must hold a List under "list". Otherwise the cast fails or a
		// NullPointerException is thrown.
		return ((List) groups.get(groupPosition).get("list")).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child of a group gets the group position as its id, so ids repeat across siblings.
		// hasStableIds returns false to match.
		return groupPosition;
	}

	/**
	 * 获取二级节点中对应的布局
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ProductChildViewHolder childViewHolder = null;
		// New child rows look up all ten views once and cache them in the tag holder. Recycled
		// rows skip these lookups.
		if (convertView == null) {
			convertView = childInflater.inflate(
					R.layout.product_second_list_item, null);
			childViewHolder = new ProductChildViewHolder(this);
			// 产品编号
			childViewHolder.productIdText = (TextView) convertView
					.findViewById(R.id.mainChildText1);
			//公司logo
			childViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.mainChildIcoId);
			//优惠
			childViewHolder.baseDiscountText = (TextView) convertView
					.findViewById(R.id.mainChildText2);
			//车辆类型
			childViewHolder.carTypeText = (TextView) convertView
					.findViewById(R.id.mainChildText3);
			//险种
			childViewHolder.insuranceTypeText = (TextView) convertView
					.findViewById(R.id.mainChildText4);
			//送的倍数
			childViewHolder.beanReturnText = (TextView) convertView
					.findViewById(R.id.text_bean_return);
			childViewHolder.goldenBeanText = (TextView) convertView
					.findViewById(R.id.text_golden_bean);
			childViewHolder.labelLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_right_top);
			childViewHolder.inquiryButton = (Button) convertView
					.findViewById(R.id.btn_inquiry);
			childViewHolder.remarkText = (TextView) convertView
					.findViewById(R.id.mainChildText5);
			convertView.setTag(childViewHolder);

		} else {
			childViewHolder = (ProductChildViewHolder) convertView.getTag();
		}

		Map currentItem = ((List<Map>) groups.get(groupPosition).get("list"))
				.get(childPosition);
		String imgName = (String) currentItem.get("companyImg");
		// The options are the same as those in CompanyListAdapter: launcher icon as placeholder,
		// memory and disk caching, RGB_565. They are rebuilt on every bind.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(imgName,
				childViewHolder.icon, options);
		childViewHolder.remarkText.setText("备注:" + (String) currentItem.get("remark"));
		childViewHolder.productIdText.setText("产品编号:"
				+ (String) currentItem.get("id"));
		// When goldenPointType is 2, the discount text becomes INVISIBLE and keeps its space.
		// Otherwise baseDiscount "10" and additionalDiscount "5" show as "优惠：10 % + 5 %".
		if(LoginStatusHelper.goldenPointType == 2)
		{
			childViewHolder.baseDiscountText.setVisibility(View.INVISIBLE);
		}
		else
		{
			childViewHolder.baseDiscountText.setText("优惠："
					+ (String) currentItem.get("baseDiscount") + " % + "
					+ (String) currentItem.get("additionalDiscount") + " %");
		}
		
		// carType is translated through LocalDataCenter.carTypeMap. A value with no entry shows as
		// "类型：null".
		childViewHolder.carTypeText.setText("类型："
				+ LocalDataCenter.carTypeMap.get(currentItem.get("carType")));
		childViewHolder.insuranceTypeText.setText("险种："
				+ (String) currentItem.get("productName"));
		// When goldenPointType is 2, beanPercent "20" shows as "抵20%" and the golden bean label is
		// hidden. Otherwise beanReturn "3" shows as "送3倍" next to "白金豆".
		if(LoginStatusHelper.goldenPointType == 2)
		{
			childViewHolder.beanReturnText.setText("抵"
				+ (String) currentItem.get("beanPercent") +"%");
			childViewHolder.goldenBeanText.setVisibility(View.GONE);
		}
		else
		{
			childViewHolder.beanReturnText.setText("送"
					+ (String) currentItem.get("beanReturn") + "倍");
			childViewHolder.goldenBeanText.setText("白金豆");
		}
		
		// beanReturn must be an integer string, or Integer.valueOf throws NumberFormatException.
		// Values outside 1 to 5 show no label background.
		switch(Integer.valueOf((String)currentItem.get("beanReturn"))){
		case 1:
			childViewHolder.labelLayout.setBackgroundResource(R.drawable.icon_label01);
			break;
		case 2:
			childViewHolder.labelLayout.setBackgroundResource(R.drawable.icon_label02);
			break;
		case 3:
			childViewHolder.labelLayout.setBackgroundResource(R.drawable.icon_label03);
			break;
		case 4:
			childViewHolder.labelLayout.setBackgroundResource(R.drawable.icon_label04);
			break;
		case 5:
			childViewHolder.labelLayout.setBackgroundResource(R.drawable.icon_label05);
			break;
		default:
			// Resource 0 removes any label background left over from a recycled row.
			childViewHolder.labelLayout.setBackgroundResource(0);
			break;
		}

		// A new listener is set on each bind, replacing the old one, so a recycled button always
		// acts on the product currently shown.
		childViewHolder.inquiryButton.setOnClickListener(new InquiryClickListener(this, currentItem));
		return convertView;
	}

	/**
	 * 获取二级节点的总数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the group's "list", with the same precondition as
		// getChild.
		return ((List) groups.get(groupPosition).get("list")).size();
	}

	/**
	 * 获取一级节点信息
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	/**
	 * 获取一级节点的总数
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取每个节点对应的布局
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ProductGroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			// Only new header rows are inflated. The title view is found directly and the holder
			// is stored in the tag for reuse.
			convertView = groupInflater.inflate(R.layout.product_first_list_item, null);

			groupViewHolder = new ProductGroupViewHolder(this);
			// 设置title名字
			groupViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.main_tree_title_id);

			convertView.setTag(groupViewHolder);
			ViewUtils.inject(groupViewHolder, convertView);
		} else {
			groupViewHolder = (ProductGroupViewHolder) convertView.getTag();
		}

		// The header text is the group map's "companyName". A missing key passes null to setText.
		String itemText = (String) groups
				.get(groupPosition).get("companyName");
		groupViewHolder.titleText.setText(itemText);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Returns false because group and child ids are only positions and change when the data
		// changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Product rows cannot be selected; the only interaction is the inquiry button inside each
		// row.
		return false;
	}
}
