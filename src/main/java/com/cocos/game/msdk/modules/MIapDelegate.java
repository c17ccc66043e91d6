/*
 * Runs the purchase flow over ZeusPay. buy reads an order JSON and calls pay. On success, the
 * order is checked through ZeusPay, the signed string is rebuilt from the returned fields, and its
 * RSA signature is verified with the embedded public key before success is reported. Outcomes go
 * to MM.sendToScript under 'onPay' with a code: 0 verified, 2 failed payment or failed check, 4
 * cancelled, 6 restored. restorePay queries pay orders, reports each one as code 6 and marks it
 * complete.
 */
package com.cocos.game.msdk.modules;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.cocos.game.msdk.MM;
import com.cocos.game.msdk.MapOfThreePairs;
import com.cocos.game.msdk.MapOfTwoPairs;
import com.zeus.pay.api.OnCheckPayOrderResultListener;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayOrderResult;
import com.zeus.pay.api.entity.PayParams;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MSDK 内购功能的适配层
 */
public class MIapDelegate {

    /**
     * Passed to verify for every order check, which Base64-decodes it as an X.509 RSA public key.
     */
    private final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSHP7liZINIKc0mOVmXFq0VoP34ZcYkWGHEBh8no/5F5JfGpRxVG6407XRzGHmpCqwQJPpBYqR3lHmhef2OoBblvVLzIKqbrX7+Pju7RR75JR6mMbtiAcK4vIIbQ+YYFBTezo/kN6ar2+X4Y2JfkxcXeJr9aTlJl07fv5WoAcYDwIDAQAB";

    public static MIapDelegate getInstance() {
        return INSTANCE;
    }

    private final static MIapDelegate INSTANCE = new MIapDelegate();

    /**
     * Set by init; buy passes it to ZeusPay.pay, so init must run before buy.
     */
    public Activity mActivity;

    private MIapDelegate() {
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * 支付
     */
    public void buy(String order) {
        // Reads productId, name, desc, id and price. The first four must be Strings or absent, and
        // price must be a Double or absent, or the casts throw ClassCastException.
        Map<String, Object> map = MM.jsonToMap(order);
        MM.log("requestIap map:" + map);
        String productId = (String) map.get("productId");
        String productName = (String) map.get("name");
        String productDesc = (String) map.get("desc");
        String orderId = (String) map.get("id");
        Double price = (Double) map.get("price");
        // An absent price becomes 0, and a fraction is truncated toward zero, so 6.99 gives 6.
        // This int goes both to the SDK and into the later amount check.
        int priceValue = (int) (price == null ? 0 : price);

        PayParams payParams = new PayParams();
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        payParams.setOrderId(orderId);
        payParams.setPrice(priceValue);
        // Failure and cancel replies echo the id from the request JSON, while the success path
        // later replies with the id from PayOrderInfo.
        ZeusPay.getInstance().pay(mActivity, payParams, new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo orderInfo) {
                checkPayOrderResult(priceValue, orderInfo);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                // 支付失败
                MM.log("onPayFailed:" + code + " " + msg);
                // Code 2 carries the SDK message; the SDK's own code is only logged.
                MM.sendToScript("onPay", MapOfThreePairs.build(
                        "code", 2,
                        "id", orderId,
                        "msg", msg
                ));
            }

            @Override
            public void onPayCancel() {
                // 支付取消
                MM.log("onPayCancel");
                MM.sendToScript("onPay", MapOfThreePairs.build(
                        "code", 4,
                        "id", orderId,
                        "msg", "用户取消支付"
                ));
            }
        });
    }

    public void restorePay() {
        MM.log("restorePay");
        // Each returned order gets an 'onPay' reply with code 6 before it is marked complete with
        // true, whereas the purchase path passes false. An empty list or a failed query sends
        // nothing.
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List list) {
                MM.log("reqQueryPurchases onQuerySuccess:" + list);
                // The raw list is cast to PayOrderInfo elements, so an element of another type
                // throws ClassCastException inside the loop.
                for (PayOrderInfo info : (List<PayOrderInfo>) list) {
                    MM.sendToScript("onPay", MapOfTwoPairs.build(
                            "code", 6,
                            "id", info.getOrderId()
                    ));
                    ZeusPay.getInstance().reportOrderComplete(info, true);
                }
            }

            @Override
            public void onQueryFailed(int code, String s) {
                // 查询失败
            }
        });
    }

    private void checkPayOrderResult(int price, PayOrderInfo orderInfo) {
        MM.log("checkPayOrderResult:" + orderInfo);
        // The check is keyed by the Zeus order id, while the replies carry the order id from
        // getOrderId.
        ZeusPay.getInstance().checkPayOrderResult(orderInfo.getZeusOrderId(), new OnCheckPayOrderResultListener() {
            @Override
            public void onCheckSuccess(PayOrderResult payOrderResult) {
                MM.log("onCheckSuccess: " + payOrderResult);
                String orderId = payOrderResult.getOrderId();
                long orderTime = payOrderResult.getOrderTime();
                int payAmount = payOrderResult.getPayAmount();
                String productId = payOrderResult.getProductId();
                long timestamp = payOrderResult.getTimestamp();
                String sign = payOrderResult.getSign();
                // Exactly these five fields form the signed string, and sign itself is left out.
                // For example: orderId=A&orderTime=1&payAmount=600&productId=p&timestamp=2.
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("orderTime", String.valueOf(orderTime));
                map.put("payAmount", String.valueOf(payAmount));
                map.put("productId", productId);
                map.put("timestamp", String.valueOf(timestamp));
                String signData = getSignData(map);
                MM.log("signData: " + signData);
                boolean verify = verify(signData, sign, PUBLIC_KEY);
                MM.log("verify: " + verify);

                //验证费用是否一致
                if (verify && payAmount >= price * 90) {
                    MM.log("[onPaySuccess] 模拟游戏发货");
                    MM.log("[onPaySuccess] 模拟游戏玩家收到道具");
                    MM.sendToScript("onPay", MapOfTwoPairs.build(
                            "code", 0,
                            "id", orderInfo.getOrderId()
                    ));

                    ZeusPay.getInstance().reportOrderComplete(orderInfo, false);
                } else {
                    MM.log("订单验证失败");
                    MM.sendToScript("onPay", MapOfThreePairs.build(
                            "code", 2,
                            "id", orderInfo.getOrderId(),
                            "msg", "订单验证有问题"
                    ));
                }
            }

            @Override
            public void onCheckFailed(int code, String msg) {
                MM.log("订单验证请求失败: code=" + code + ", msg=" + msg);
                MM.sendToScript("onPay", MapOfThreePairs.build(
                        "code", 2,
                        "id", orderInfo.getOrderId(),
                        "msg", msg
                ));
            }
        });
    }

    /**
     * Builds the string to verify: keys are sorted in String natural order, and each non-empty
     * value is written as key=value, joined by &. For example, {payAmount=600, orderId=A} gives
     * orderId=A&payAmount=600. A null or empty value drops its pair.
     */
    public String getSignData(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        // 将所有参数放到list集合中，并进行排序
        List<String> paramKeys = new ArrayList<>(params.keySet());
        // Sorting makes the output independent of HashMap iteration order, which the signature
        // comparison depends on.
        Collections.sort(paramKeys);
        for (int i = 0; i < paramKeys.size(); i++) {
            String key = paramKeys.get(i);
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(key).append("=").append(value);
                if (i < paramKeys.size() - 1) {
                    stringBuilder.append("&");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * RSA签名验证
     *
     * @param data      待验证数据
     * @param signature 签名
     * @param publicKey 公钥
     * @return 验证结果
     */
    public boolean verify(String data, String signature, String publicKey) {
        // Decodes the key and the signature with Base64 flag 0 (DEFAULT), builds an RSA key from
        // the X.509 bytes, and checks a SHA1withRSA signature over the UTF-8 bytes of data. The
        // four listed checked exceptions all yield false.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] decodedKey = Base64.decode(publicKey, 0);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(pubKey);
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] signatureBytes = Base64.decode(signature, 0);
            return sig.verify(signatureBytes);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
            e.printStackTrace();
            return false;
        }
    }
}
