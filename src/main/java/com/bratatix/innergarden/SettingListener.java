/*
 * Receives a setting's value in a Bundle under Settings.BOOLEAN_KEY or STRING_KEY.
 */
package com.bratatix.innergarden;

import android.os.Bundle;

public interface SettingListener {
    public void onSettingChanged(Bundle data);
}
