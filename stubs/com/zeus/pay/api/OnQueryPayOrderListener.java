// Stand-in for the channel SDK: the paid orders not yet reported complete.
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
    void onQuerySuccess(List<PayOrderInfo> orders);

    void onQueryFailed(int code, String msg);
}
