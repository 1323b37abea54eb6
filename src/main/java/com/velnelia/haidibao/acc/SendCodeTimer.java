/*
 * Counts down on the verification-code button. Each tick shows the whole seconds left, and on
 * finish the button gets its resend label and becomes clickable again.
 */
package com.velnelia.haidibao.acc;

import android.os.CountDownTimer;

class SendCodeTimer extends CountDownTimer {
    final UpdatePasswordActivity activity;

    SendCodeTimer(UpdatePasswordActivity updatePasswordActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = updatePasswordActivity;
    }

    @Override
    public void onFinish() {
        this.activity.phoneCodeButton.setText("重新发送");
        this.activity.phoneCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59800 ms shows as 59秒.
        this.activity.phoneCodeButton.setText(millisUntilFinished / 1000L + "秒");
    }
}
