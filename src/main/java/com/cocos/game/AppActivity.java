/*
 * Starts the game screen: onCreate hands this activity to MSDKHelper before asking it to show the
 * privacy prompt.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.game.msdk.MSDKHelper;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MSDKHelper.init(this);
        MSDKHelper.showPrivacy();
    }
}
