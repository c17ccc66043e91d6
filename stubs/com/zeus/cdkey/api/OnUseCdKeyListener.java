// Stand-in for the channel SDK: the outcome of redeeming a CD key.
package com.zeus.cdkey.api;

public interface OnUseCdKeyListener {
    void onFailed(int code, String msg);

    void onSuccess(String data);
}
