// Stand-in for the channel SDK: called when the player has rated the game.
package com.zeus.core.api.base;

public interface OnRewardCallback {
    void onReward(String s);
}
