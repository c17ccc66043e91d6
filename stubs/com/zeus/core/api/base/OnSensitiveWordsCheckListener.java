// Stand-in for the channel SDK: the outcome of a sensitive-words check.
package com.zeus.core.api.base;

public interface OnSensitiveWordsCheckListener {
    void onSuccess(String s);

    void onFailed(int code, String msg);
}
