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
    /** The paid orders not yet reported complete, by the SDK's order id. */
    private final Map<String, PayOrderResult> paidOrders = new LinkedHashMap<>();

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
                long now = System.currentTimeMillis();
                // The amount is in cents.
                paidOrders.put(zeusOrderId, new PayOrderResult(params.getOrderId(), now, params.getPrice() * 100,
                        params.getProductId(), now, ""));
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
        PayOrderResult order = paidOrders.get(zeusOrderId);
        if (order == null) {
            listener.onCheckFailed(404, "unknown order " + zeusOrderId);
        } else {
            listener.onCheckSuccess(order);
        }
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
    }

    private PayOrderInfo info(String zeusOrderId) {
        PayOrderResult order = paidOrders.get(zeusOrderId);
        return new PayOrderInfo(zeusOrderId, order.getOrderId(), order.getProductId());
    }
}
