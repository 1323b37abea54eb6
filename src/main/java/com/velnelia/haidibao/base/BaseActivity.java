/*
 * Common base for the app's screens. It registers each new activity with ActivityStack, wires the
 * shared top bar and screens the server's replies before subclasses see them.
 * httpCallBackPreFilter parses each reply's code. A reply with code 200 goes on to the success
 * path. Codes 11 and 501 close every registered screen, open the main screen and mark the user as
 * logged out. Any other code shows the server's message and stops further handling. Helpers launch
 * ListSelecterActivity and GetPictureActivity for a result and turn lists of maps into string
 * arrays for those selectors.
 */
package com.velnelia.haidibao.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.velnelia.haidibao.HaidibaoMainActivity;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.http.entity.IResponse;
import com.velnelia.haidibao.lib.http.impl.HttpCallBack;
import com.velnelia.haidibao.lib.http.jsonUtil.MyJSON;
import com.velnelia.haidibao.lib.log.LogGloble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity公共基类
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener,
		HttpCallBack {
	// 头部公共信息
	public ImageView topbarLeftImage;
	public TextView topbarLeftText;
	public TextView topbarMiddleText;
	public ImageView topbarRightImage;

	/**
	 * 初始化控件信息
	 */
	public abstract void initView();

	/**
	 * 数据加载
	 */
	public abstract void initDate();

	/**
	 * 控件监听事件
	 */
	public abstract void initListeren();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here is what lets ActivityStack.finishAll close this screen later, for
		// example when the server reports code 11 or 501.
		ActivityStack.getInstance().addActivity(this);
		boolean hasSavedState = hasSavedState(savedInstanceState);
		if (hasSavedState) {
		}
	}

	private boolean hasSavedState(Bundle bundle) {
		return bundle != null;
	}

	/**
	 * <p>
	 * Description: 初始化头部信息
	 * </p>
	 */
	public void setBackListener() {
		// The back listener is attached only if the image is visible at call time. A later
		// setTopbarLeftImageVisible(VISIBLE) does not attach it.
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		if (topbarLeftImage != null && topbarLeftImage.getVisibility() == View.VISIBLE) {
			topbarLeftImage.setOnClickListener(new BackClickListener(this));
		}
	}

	/**
	 * Description:设置 topbar 左边的图片
	 * 
	 * @param resId
	 */
	public void setTopbarLeftImage(int resId) {
		// Each top bar setter looks its view up again and caches it in the public field. The
		// current layout must contain that id, or the call fails on a null view.
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setImageResource(resId);
	}

	/**
	 * Description:设置 topbar左边图像的可见度
	 * 
	 * @param visibility
	 */
	public void setTopbarLeftImageVisible(int visibility) {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setVisibility(visibility);
	}

	/**
	 * Description:设置 topbar中间的字
	 * 
	 * @param resId
	 */
	public void setTopbarMiddleText(int resId) {
		topbarMiddleText = (TextView) findViewById(R.id.top_bar_title);
		topbarMiddleText.setText(resId);
	}

	/**
	 * Description:设置 topbar左边的字
	 * 
	 * @param resId
	 */
	public void setTopbarLeftText(int resId) {
		topbarLeftText = (TextView) findViewById(R.id.text_for_left_image);
		topbarLeftText.setText(resId);
	}

	/**
	 * Description:设置 topbar左边的字
	 * 
	 * @param text
	 */
	public void setTopbarLeftText(String text) {
		topbarLeftText = (TextView) findViewById(R.id.text_for_left_image);
		topbarLeftText.setText(text);
	}

	/**
	 * Description:设置 topbar左边文字 事件监听
	 * 
	 * @param l
	 */
	public void setTopbarLeftTextListener(OnClickListener l) {
		topbarLeftText = (TextView) findViewById(R.id.text_for_left_image);
		topbarLeftText.setOnClickListener(l);
	}

	/**
	 * Description:设置 topbar右边的图片
	 * 
	 * @param resId
	 */
	public void setTopbarRightImg(int resId) {
		// This sets the background rather than the image source, and it always makes the right
		// image visible.
		topbarRightImage = (ImageView) findViewById(R.id.top_right_img);
		topbarRightImage.setBackgroundResource(resId);
		topbarRightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Description:设置 topbar右边图片 事件监听
	 * 
	 * @param l
	 */
	public void setTopbarRightListener(OnClickListener l) {
		topbarRightImage = (ImageView) findViewById(R.id.top_right_img);
		topbarRightImage.setOnClickListener(l);
	}

	@Override
	public void onClick(View v) {

	}

	// 网络回调结果的预处理，如果返回true，则代表不需要进行下一步处理
	@Override
	public boolean httpCallBackPreFilter(String res, String method) {
		// Returning true tells the HTTP layer that the reply is fully handled. Returning false
		// lets it go on to doSucess.
		boolean filted = false;
		IResponse response = null;
		try {
			// A parse error is only logged, which leaves response null and leads to the failure
			// branch below.
			response = MyJSON.parseObject(res, IResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unreadable answer ends here: the dialog closes, the failure is shown and the success
		// handler is skipped.
		if (response == null) {
			DialogManager.getInstance().dissMissProgressDialog();
			ToastUtil.getInstance().toastInCenter(BaseActivity.this, "连接失败，请检查网络状态");
			return true;
		}

		// Code 200 is the only one that closes no dialog and shows no message. The reply passes
		// straight on.
		if ("200".equals(response.getCode())) {
			filted = false;

		} else if ("11".equals(response.getCode())) {
			// Code 11 sends the user back to a fresh main screen. It finishes all registered
			// screens, clears the logged-in flag and finishes this one as well. It still returns
			// false, so the reply continues to doSucess.
			DialogManager.getInstance().dissMissProgressDialog();
			ToastUtil.getInstance().toastInCenter(BaseActivity.this, response.getMessage());
			ActivityStack.getInstance().finishAll();
			startActivity(new Intent(this, HaidibaoMainActivity.class));
			LoginStatusHelper.setLoggedIn(false);
			this.finish();
			filted = false;
		} else if ("501".equals(response.getCode())) {
			// Code 501 is handled exactly like code 11.
			DialogManager.getInstance().dissMissProgressDialog();
			ToastUtil.getInstance().toastInCenter(BaseActivity.this, response.getMessage());
			ActivityStack.getInstance().finishAll();
			startActivity(new Intent(this, HaidibaoMainActivity.class));
			LoginStatusHelper.setLoggedIn(false);
			this.finish();
			filted = false;

		} else {
			// Any other code, including a null code, shows the server's message and stops further
			// handling.
			DialogManager.getInstance().dissMissProgressDialog();
			ToastUtil.getInstance().toastInCenter(BaseActivity.this, response.getMessage());
			filted = true;
		}

		return filted;
	}

	// 网络回调成功，成功写在这里
	@Override
	public boolean doSucess(Object obj, String key, String method) {
		return false;
	}

	// 网络回调失败，失败写在这里
	@Override
	public boolean doFailure(HttpException e, String msg, String method) {
		// On a network failure the progress dialog is closed. Returning false leaves any further
		// handling to the caller.
		DialogManager.getInstance().dissMissProgressDialog();
		return false;
	}

	/**
	 * Reads the app's versionName as a number. For example, "2.1" gives 2.1, while a name such as
	 * "2.1.3" cannot be parsed and gives the default of 1.
	 */
	public static double getVersion(Activity activity) {
		double version = 1;
		try {
			String versionstr = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
			version = Double.parseDouble(versionstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Compares the given version with the installed one as decimals. For example, "2.5" against an
	 * installed 2.1 gives true. An unparsable argument gives false.
	 */
	public boolean hasNewVersion(String version) {
		try {
			double version_currentd = getVersion(this);
			double version_newd = Double.valueOf(version);
			return version_newd > version_currentd;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The items go under the "list" extra, which ListSelecterActivity reads. The choice comes back
	 * in onActivityResult under requestCode.
	 */
	public void goToListSelecter(String[] items, int requestCode) {
		Intent intent = new Intent(this, ListSelecterActivity.class);
		intent.putExtra("list", items);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * The request code doubles as the picture's file name. GetPictureActivity saves to
	 * haidibao/<reqCode>.jpg and returns that path in the "path" extra.
	 */
	public void getPicture(int reqCode) {
		Intent intent = new Intent(this, GetPictureActivity.class);
		intent.putExtra("pictureName", "" + reqCode);
		startActivityForResult(intent, reqCode);
	}

	/**
	 * Takes the value under key from each map and keeps only those not found in aleadyIn,
	 * preserving order. For example, values A, B, C with aleadyIn {B} give A, C. An empty aleadyIn
	 * keeps every value. TextUtils.equals treats two nulls as equal.
	 */
	public String[] getListNoInclude(List<Map<String, String>> list, String key, String[] aleadyIn) {
		String[] items = new String[list.size()];
		int itemsLength = items.length;
		for (int i = 0; i < itemsLength; i++) {
			items[i] = list.get(i).get(key);
			LogGloble.d("BizBaseActivity", "====" + items[i]);
		}
		List<String> listNoInclude = new ArrayList<String>();
		int aleadyInLength = aleadyIn.length;
		for (int i = 0; i < items.length; i++) {
			if (aleadyInLength == 0) {// 没有要排除的
				listNoInclude.add(items[i]);
			}
			for (int j = 0; j < aleadyIn.length; j++) {
				if (!TextUtils.equals(items[i], aleadyIn[j])) {
					// An item is added only after it has differed from every excluded entry, that
					// is, after reaching the last index without a match. A match breaks out early.
					if (j == aleadyInLength - 1) {// 说明这个不在aleadyIn里面
						listNoInclude.add(items[i]);
					}
					continue;
				}
				break;
			}
		}
		String[] items2 = new String[listNoInclude.size()];
		if (listNoInclude.size() > 0) {
			for (int i = 0; i < listNoInclude.size(); i++) {
				items2[i] = listNoInclude.get(i);
			}
		}
		return items2;
	}

	/**
	 * Returns the value under key from each map, in list order. A map without that key gives null
	 * at that position.
	 */
	public String[] getValuesInMap(List<Map<String, String>> list, String key) {
		String[] items = new String[list.size()];
		int itemsLength = items.length;
		for (int i = 0; i < itemsLength; i++) {
			items[i] = list.get(i).get(key);
		}
		return items;
	}

	/**
	 * The position must be a valid index into list.
	 */
	public String getPositioinValueInMap(List<Map<String, String>> list, String key, int position) {
		return list.get(position).get(key);

	}
}
