// Stand-in for the channel SDK's billing. It answers unpaid: pay fails unless a test's own call
// to answerWith has set PAID or CANCEL. A paid order is kept until reportOrderComplete. Its check
// carries no valid signature, since the stand-in holds no private key.
package com.zeus.pay.api;

import android.app.Activity;

import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayOrderResult;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ZeusPay {
    public enum Answer { UNPAID, PAID, CANCEL }

    private static final ZeusPay INSTANCE = new ZeusPay();

    private Answer answer = Answer.UNPAID;
    private final Map<String, PayParams> paidOrders = new LinkedHashMap<>();
    private final Map<String, Long> orderTimes = new LinkedHashMap<>();

    public static ZeusPay getInstance() {
        return INSTANCE;
    }

    /** For tests only: how the next payments end. */
    public void answerWith(Answer answer) {
        this.answer = answer;
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        switch (answer) {
            case PAID:
                String zeusOrderId = UUID.randomUUID().toString();
                paidOrders.put(zeusOrderId, params);
                orderTimes.put(zeusOrderId, System.currentTimeMillis());
                listener.onPaySuccess(info(zeusOrderId));
                break;
            case CANCEL:
                listener.onPayCancel();
                break;
            default:
                listener.onPayFailed(-1, "billing is not available");
        }
    }

    public void checkPayOrderResult(String zeusOrderId, OnCheckPayOrderResultListener listener) {
        PayParams params = paidOrders.get(zeusOrderId);
        if (params == null) {
            listener.onCheckFailed(404, "unknown order " + zeusOrderId);
            return;
        }
        listener.onCheckSuccess(new PayOrderResult(params.getOrderId(), orderTimes.get(zeusOrderId),
                params.getPrice() * 100, params.getProductId(), System.currentTimeMillis(), ""));
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        ArrayList<PayOrderInfo> orders = new ArrayList<>();
        for (String zeusOrderId : paidOrders.keySet()) {
            orders.add(info(zeusOrderId));
        }
        listener.onQuerySuccess(orders);
    }

    public void reportOrderComplete(PayOrderInfo order, boolean restored) {
        paidOrders.remove(order.getZeusOrderId());
        orderTimes.remove(order.getZeusOrderId());
    }

    private PayOrderInfo info(String zeusOrderId) {
        PayParams params = paidOrders.get(zeusOrderId);
        return new PayOrderInfo(zeusOrderId, params.getOrderId(), params.getProductId());
    }
}
