/*
 * Adapter for the order result list. Each row shows order number, car number, product, invoice
 * info, formatted creation time, status text and a company logo loaded through Universal Image
 * Loader. Rows alternate between two backgrounds by position parity, declared as two view types. A
 * null or empty list is replaced by a new ArrayList, so items is never null and getCount needs no
 * check. A row tap goes through OrderItemClickListener.
 */
package com.velnelia.haidibao.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.lib.constant.Constant;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

	Context context;
	
	public OrderListAdapter(Context context, List<Map<String, String>> allLists) {
		this.context = context;
		// Only a non-empty list is shared; an empty one from the caller is dropped, so rows later
		// added to it stay unseen until setItems.
		if (allLists == null || allLists.size() == 0) {
			items = new ArrayList<Map<String, String>>();
		}
		else{
			items = allLists;
		}
	}

	List<Map<String, String>> items;

	public void setItems(List<Map<String, String>> items) {
		if(items == null||items.size()==0){
			this.items = new ArrayList<Map<String,String>>();
		}
		else{
		this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
			return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {	
		// Even positions give type 0 and odd ones type 1; e.g. position 5 gives 1, which getView
		// maps to list_bg_selecter.
		return position%2;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogGloble.d("info","adapter  lists"+items.size());
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			OrderViewHolder	holder = new OrderViewHolder(this);
			convertView.setTag(holder);
			ViewUtils.inject(holder, convertView);
		}
		// The tag is read on both paths, so new and recycled rows are bound the same way.
		OrderViewHolder holder = (OrderViewHolder)convertView.getTag();
		if(getItemViewType(position) == 0){
			holder.itemLayout.setBackgroundResource(R.drawable.list_bg_white_selecter);
		}
		else if(getItemViewType(position) == 1){
			holder.itemLayout.setBackgroundResource(R.drawable.list_bg_selecter);
		}

		Map<String, String> map = items.get(position);
		holder.orderNumText.setText(map.get("orderNum"));
		holder.carNumText.setText(map.get("carNum"));
		holder.productTypeText.setText(map.get("protocolInsuranceProduct"));
		holder.personNameText.setText(map.get("invoiceInfo"));
		Log.v("tag", String.valueOf(map.get("createTime")));
		Log.v("tag", StringUtil.getFormateTime(map.get("createTime")));
		holder.dateText.setText(StringUtil.getFormateTime(map.get("createTime")));
		holder.statusText.setText(Constant.getStatus(map.get("status")));
		holder.itemLayout.setOnClickListener(new OrderItemClickListener(this, position));
		String url = items.get(position).get("companyImg");
		String logoName = items.get(position).get("imgName");
		// Built on each bind: the launcher icon shows while loading and for an empty or failed
		// URI, and images are cached in memory and on disk as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
        .showImageOnLoading(R.drawable.ic_launcher)
        .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();  
		ImageLoader.getInstance().displayImage(url,holder.companyTypeImage, options);  
		return convertView;
	}

}
