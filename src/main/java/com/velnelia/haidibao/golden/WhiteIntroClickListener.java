/*
 * Opens WhiteGoldenIntroActivity from the fragment's host activity when the intro link in
 * MyWhiteGoldenPointView is tapped.
 */
package com.velnelia.haidibao.golden;

import android.content.Intent;
import android.view.View;

class WhiteIntroClickListener implements View.OnClickListener {
    final MyWhiteGoldenPointView fragment;

    WhiteIntroClickListener(MyWhiteGoldenPointView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(fragment.getActivity(),
                WhiteGoldenIntroActivity.class);
        fragment.startActivity(intent);

    }
}
