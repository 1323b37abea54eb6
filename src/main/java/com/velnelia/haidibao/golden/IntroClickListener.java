/*
 * Opens GoldenIntroActivity from the fragment's host activity when the intro link in
 * MyGoldenPointView is tapped.
 */
package com.velnelia.haidibao.golden;

import android.content.Intent;
import android.view.View;

class IntroClickListener implements View.OnClickListener {
    final MyGoldenPointView fragment;

    IntroClickListener(MyGoldenPointView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(fragment.getActivity(),
                GoldenIntroActivity.class);
        fragment.startActivity(intent);

    }
}
