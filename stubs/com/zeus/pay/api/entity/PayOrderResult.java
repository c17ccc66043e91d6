// Stand-in for the channel SDK: what the SDK's server says of an order, with its signature.
package com.zeus.pay.api.entity;

public class PayOrderResult {
    private final String orderId;
    private final long orderTime;
    private final int payAmount;
    private final String productId;
    private final long timestamp;
    private final String sign;

    public PayOrderResult(String orderId, long orderTime, int payAmount, String productId, long timestamp, String sign) {
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.payAmount = payAmount;
        this.productId = productId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    /** In cents. */
    public int getPayAmount() {
        return payAmount;
    }

    public String getProductId() {
        return productId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "PayOrderResult{orderId=" + orderId + ", orderTime=" + orderTime + ", payAmount=" + payAmount
                + ", productId=" + productId + ", timestamp=" + timestamp + "}";
    }
}
