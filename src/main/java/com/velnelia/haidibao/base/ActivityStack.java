/*
 * Keeps one process-wide registry of open screens in two lists: one for every BaseActivity and one
 * for the buy screens. A whole group can then be closed at once. BaseActivity.onCreate adds each
 * activity here. finishAll and finishBuyActivities finish every entry that is still reachable,
 * then empty their list. Entries are soft references, so an activity that has already been
 * collected is skipped instead of finished.
 */
package com.velnelia.haidibao.base;

import com.velnelia.haidibao.buy.BuyBaseActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ActivityStack {

	private static ActivityStack instance = null;

	private ArrayList<SoftReference<BaseActivity>> activities = null;
	private ArrayList<SoftReference<BuyBaseActivity>> buyActivities = null;

	private ActivityStack() {
		activities = new ArrayList<SoftReference<BaseActivity>>();
		buyActivities = new ArrayList<SoftReference<BuyBaseActivity>>();
	}

	/**
	 * Lazy singleton. The method is synchronized so that two threads calling it first cannot
	 * create two registries with separate lists.
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(BaseActivity activity) {
		activities.add(new SoftReference<BaseActivity>(activity));
	}

	public void addBuyActivity(BuyBaseActivity activity) {
		buyActivities.add(new SoftReference<BuyBaseActivity>(activity));
	}

	/**
	 * Entries are not removed one by one while looping. The list is cleared only after every live
	 * entry has been asked to finish, so later adds start from an empty list.
	 */
	public void finishAll() {
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).get() != null) {
				activities.get(i).get().finish();
			}
		}
		activities.clear();
	}
	
	public void finishBuyActivities(){
		for (int i = 0; i < buyActivities.size(); i++) {
			if (buyActivities.get(i).get() != null) {
				buyActivities.get(i).get().finish();
			}
		}
		buyActivities.clear();
	}

}
