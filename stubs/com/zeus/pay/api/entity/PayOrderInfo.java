// Stand-in for the channel SDK: a paid order, under the SDK's own id and the game's.
package com.zeus.pay.api.entity;

public class PayOrderInfo {
    private final String zeusOrderId;
    private final String orderId;
    private final String productId;

    public PayOrderInfo(String zeusOrderId, String orderId, String productId) {
        this.zeusOrderId = zeusOrderId;
        this.orderId = orderId;
        this.productId = productId;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "PayOrderInfo{zeusOrderId=" + zeusOrderId + ", orderId=" + orderId + ", productId=" + productId + "}";
    }
}
