/*
 * Builds the common settings screen twice: the first instance flips the location and push
 * switches, the second must show the states the first one kept. The push switch is checked against
 * JPushInterface.isPushStopped in both directions, and the camera switch, never clicked here, is
 * expected to stay off.
 */
package com.valnorix.shop.user.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** T2: the common settings' switches are kept and shown again; the push switch stops and resumes push. */
public class MySettingCommonActivityTest extends AppTest {

    @Test
    public void switchesAreKeptAndThePushSwitchStopsPush() {
        MySettingCommonActivity settings = Robolectric.buildActivity(MySettingCommonActivity.class, new Intent()).setup().get();
        SwitchButton location = settings.findViewById(R.id.switch_get_location);
        SwitchButton push = settings.findViewById(R.id.switch_acc_notify);
        assertFalse(location.isChecked());
        assertTrue(push.isChecked());

        location.performClick();
        push.performClick();
        // Turning the push switch off must stop push at once, not only store the setting.
        assertTrue(JPushInterface.isPushStopped(settings));

        // A fresh activity reads the kept values, so its switches show what the first instance
        // left.
        MySettingCommonActivity again = Robolectric.buildActivity(MySettingCommonActivity.class, new Intent()).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_get_location)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_use_camera)).isChecked());
        SwitchButton pushAgain = again.findViewById(R.id.switch_acc_notify);
        assertFalse(pushAgain.isChecked());
        pushAgain.performClick();
        assertFalse(JPushInterface.isPushStopped(again));
    }
}
