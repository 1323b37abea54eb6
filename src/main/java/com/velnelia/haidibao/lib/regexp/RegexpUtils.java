/*
 * Checks EditText fields against rules kept in each field's tag, written as "regex||message" and
 * optionally containing the word canBeNull. Both public methods walk the fields in order and stop
 * at the first failure, which shows a centred toast, switches the hint colour and focuses that
 * field. regexContent does the split and match, and returns true when the field fails.
 */
package com.velnelia.haidibao.lib.regexp;

import android.content.Context;
import android.widget.EditText;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * 一个工具类
 *   里面包含一个校验 EditText中数据的方法
 *
 */
public class RegexpUtils {

	/**
	 * 批量验证的方法
	 * @param context
	 * @param list  包含了一组EditText
	 *
	 * 1
	 * 规则要写在editText的tag属性中
	 * 2
	 * tag中的格式
	 * 	|| 是正则与错误提示的分割
	 * 	0   正则
	 * 	1   提示语
	 * 	(?!^\d+$)(?!^[a-zA-Z]+$)^[a-zA-Z0-9]{10,16}$||密码中需要必须包含数字的大小写字母,格式错误！
	 *
	 * 	tag中可以写canBeNull这个单词
	 * 	表示该组件可以为null
	 *
	 * @return
	 * 	  true 通过
	 * 	  false 失败
	 */

	public static boolean regexArrayEdttext(Context context,ArrayList<EditText> list){
		// b is never changed, so true comes back only if every field passes.
		boolean b = true;
		for (EditText editText : list) {

			Object tag = editText.getTag();
			// A field without a tag fails the whole check; the hint to the developer is shown only
			// while SystemConfig.LOGFLAG is set.
			if (tag == null) {
				if(SystemConfig.LOGFLAG){
					ToastUtil.getInstance().toastInCenter(context,"请开发人员填写校验规则Tag");
				}
				return false;
			}

			String s = tag.toString();

			// The word is found anywhere in the tag, so an optional field that is blank after
			// trimming is skipped, while filled text must still match.
			if (s.contains("canBeNull")) {
				if (!StringUtil.isNull(editText.getText().toString().trim())) {
					if (regexContent(context,editText,s)) {
						return false;
					}
				}
			}else{
				if (StringUtil.isNull(editText.getText().toString().trim())) {
					// The field's hint makes up the message, so each required field needs a hint.
					ToastUtil.getInstance().toastInCenter(context, "请输入"+editText.getHint().toString());
					editText.setHintTextColor(context.getResources().getColor(R.color.notInputHintColor));
					editText.requestFocus();
					return false;
				}else{
					// The normal hint colour is restored before matching, since an earlier failed
					// attempt may have changed it.
					editText.setHintTextColor(context.getResources().getColor(R.color.common_et_color));
					if (regexContent(context,editText,s)) {
						return false;
					}
				}
			}
		}
		return b;
	}

	/**
	 * 对于EditText提示的封装
	 *   主要是不同状态下的提示颜色的提示
	 * @return true 表示校验未通过
	 */
	private static boolean regexContent(Context context,EditText editText,String tag) {

		boolean b = false;

		// Splits on the literal "||": "^\d{6}$||格式错误" gives regs[0] "^\d{6}$" and regs[1] "格式错误".
		// A tag without "||" leaves no regs[1] to show.
		String[] regs = tag.split("\\|\\|");

		LogGloble.d("info", "length =  "+regs.length);
		for (int i = 0; i < regs.length; i++) {
			LogGloble.d("info", "regs[ "+i+"] =  "+regs[i]);
		}

		// 0 匹配正则
		String editTextStr = editText.getText().toString().trim();

		//如果是银行卡的正则,先去掉空格
		if(context.getResources().getString(R.string.back_card).equals(tag)){
			// Only when the whole tag equals the back_card string resource are spaces removed, so
			// "1234 5678" is matched as "12345678".
			editTextStr = editTextStr.replaceAll(" ","");
		}

		// String.matches must match the whole trimmed text, not just part of it.
		if (!editTextStr.matches(regs[0])){
			// 1 匹配不对
			ToastUtil.getInstance().toastInCenter(context, regs[1]);
			editText.setHintTextColor(context.getResources().getColor(R.color.notInputHintColor));
			editText.requestFocus();
			b = true;
		}else{
			editText.setHintTextColor(context.getResources().getColor(R.color.common_et_color));
		}
		return b;
	}


	/**
	 * 一组EditText的校验方法
	 * @param context
	 * @param array
	 * @return  true成功 false  失败
	 */
	public static boolean regexEdttext(Context context,EditText...array){
		boolean b = true;

		// The same rules as regexArrayEdttext, taking the fields as varargs in place of a list.
		for (EditText editText : array) {

			Object tag = editText.getTag();
			if (tag != null) {

				String resgExpStr = tag.toString();

				// 有 canBe为空的标记
				if (resgExpStr.contains("canBeNull")) {
					if (!StringUtil.isNull(editText.getText().toString().trim())) {
						if (regexContent(context,editText,resgExpStr)) {
							return false;
						}
					}
				}else{
					if (StringUtil.isNull(editText.getText().toString().trim())) {
						ToastUtil.getInstance().toastInCenter(context, "请输入"+editText.getHint().toString());
						editText.setHintTextColor(context.getResources().getColor(R.color.notInputHintColor));
						editText.requestFocus();
						return false;
					}else{
						editText.setHintTextColor(context.getResources().getColor(R.color.common_et_color));
						if (regexContent(context,editText,resgExpStr)) {
							return false;
						}
					}
				}
			}else{
				if(SystemConfig.LOGFLAG){
					ToastUtil.getInstance().toastInCenter(context,"请开发人员填写校验规则Tag");
				}

				// A missing tag fails here too, after any toast.
				return false ;
			}
		}

		return b;
	}

}
