/*
 * Gathers the activity and container id that the navigator's constructor reads from it; build
 * after setting the activity's layout, as that constructor looks the container up by id.
 */
package com.velnelia.haidibao.base;

import android.support.v4.app.FragmentActivity;

public class FragmentNavigatorBuilder {
    FragmentActivity activity;
    int containerId;
    
    private FragmentNavigatorBuilder(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }
    
    public static FragmentNavigatorBuilder create(FragmentActivity activity, int containerId) {
        return new FragmentNavigatorBuilder(activity, containerId);
    }
    
    public FragmentNavigator build() {
        return new FragmentNavigator(this);
    }
}
