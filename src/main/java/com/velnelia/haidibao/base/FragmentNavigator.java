/*
 * Stacks fragments in one container of an activity and keeps its own list of them, so the newest
 * can be hidden or shown. Lists are kept per integer key, and getFragmentList switches the field
 * that addFragment, hideTopFragment and showTopFragment act on, so callers select a key before
 * adding. Until then that field is an initially empty list not stored under any key.
 */
package com.velnelia.haidibao.base;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentNavigator {
	private FragmentActivity fragmentActivity; // 顶层的fragmentActivity
	private FragmentManager fragmentManager; // 顶层的fragment manager
	private FragmentTransaction transaction; // 将添加、弹出fragment操作均交给transaction
	private ViewGroup container; // fragment内容填充区域
	private int containerId; // fragment填充区域id
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>(); // 当前容器所有的fragment列表
	private HashMap<Integer, ArrayList<BaseFragment>> fragmentsByKey = new HashMap<Integer, ArrayList<BaseFragment>>(); // 保存不同key的fragment列表
	private boolean cacheEnabled = true; // 是否保存不同key的fragment列表
	
	FragmentNavigator(FragmentNavigatorBuilder fragmentNavigatorBuilder) {
		this.fragmentActivity = fragmentNavigatorBuilder.activity;
		this.containerId = fragmentNavigatorBuilder.containerId;
		this.fragmentManager = fragmentActivity.getSupportFragmentManager();
		this.container = (ViewGroup) fragmentActivity.findViewById(containerId);
	}

	/**
	 * 根据key取出不同的fragments
	 * @param key 取该标志对应的fragment
	 * @return fragments fragment集合
	 */
	public ArrayList<BaseFragment> getFragmentList(int key) {
		// The active list is replaced here; a key seen before yields the same list instance, so
		// its fragments are kept across switches.
		fragments = fragmentsByKey.get(key);
		if(fragments == null) {
			fragments = new ArrayList<BaseFragment>();
		}
		if(cacheEnabled) {
			fragmentsByKey.put(key, fragments);
		}
		return fragments;
	}
	
	/**
	 * 添加fragment到容器中，然后隐藏旧的fragment，只显示新的fragment
	 * @param fragment 需要添加的fragment
	 */
	public void addFragment(final BaseFragment fragment) {
		transaction = fragmentManager.beginTransaction();
		// The tag is the fragment's class string, so two fragments of the same class share a tag.
		transaction.add(containerId, fragment, fragment.getClass().toString());
		transaction.addToBackStack(null);
		int size = fragments.size();
		if(size > 0) {
			// Only the last-added fragment is hidden: with [A, B], adding C hides B and the list
			// becomes [A, B, C].
			BaseFragment topFragment = fragments.get(size - 1);
			transaction.hide(topFragment);
		}
		fragments.add(fragment);
		transaction.show(fragment);
        transaction.commit(); // 提交修改
	}
	
	/**
	 * 隐藏顶层的fragment
	 * @return true-隐藏成功, false-隐藏失败，没有fragment
	 */
	public boolean hideTopFragment() {
		if(fragments.size() > 0) {
			transaction = fragmentManager.beginTransaction();
			transaction.hide(fragments.get(fragments.size() - 1)).commit();
			return true;
		}
		return false;
	}
	
	/**
	 * 显示顶层的fragment
	 * @return true-显示成功, false-显示失败，没有fragment
	 */
	public boolean showTopFragment() {
		if(fragments.size() > 0) {
			transaction = fragmentManager.beginTransaction();
			transaction.show(fragments.get(fragments.size() - 1)).commit();
			return true;
		}
		return false;
	}
}
