/*
 * Runs in-app purchases for the game script through the pay SDK singleton. buy turns a JSON
 * request into PayParams and starts payment on the activity stored by init. On success it asks the
 * SDK to check the order and verifies the RSA signature on the result before answering. Every
 * outcome goes to the script as an onPay message whose code is 0 (paid), 2 (failed or unverified),
 * 4 (cancelled) or 6 (restored), and a verified or restored order is then reported complete to the
 * SDK. init must run before buy, because pay uses mActivity.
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

public class MPayDelegate {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final MPayDelegate INSTANCE = new MPayDelegate();// 这是全局单例类
    /**
     * Null until init is called; buy passes it to the SDK's pay call.
     */
    public Activity mActivity;// 上下文

    private MPayDelegate() {}

    public static MPayDelegate getInstance() {
        return INSTANCE;
    }
    /**
     * Checks an order by its SDK order id and verifies the signed fields of the result with
     * PUBLIC_KEY. Unlike buy, it also requires a minimum amount, and its onPay messages carry
     * productId instead of the caller's id.
     */
    private void checkPayOrderResult(int coinAmount, PayOrderInfo payOrderInfo) {
        MM.log("checkPayOrderResult:" + payOrderInfo);
        ZeusPay.getInstance().checkPayOrderResult(payOrderInfo.getZeusOrderId(), new OnCheckPayOrderResultListener() {
            @Override
            public void onCheckSuccess(PayOrderResult payOrderResult) {
                MM.log("onCheckSuccess: " + payOrderResult);
                String orderId = payOrderResult.getOrderId();
                long orderTime = payOrderResult.getOrderTime();
                int payAmount = payOrderResult.getPayAmount();
                String productId = payOrderResult.getProductId();
                long timestamp = payOrderResult.getTimestamp();
                String sign = payOrderResult.getSign();

                // 1.构建验证签名所需的 Map。
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("orderTime", String.valueOf(orderTime));
                map.put("payAmount", String.valueOf(payAmount));
                map.put("productId", productId);
                map.put("timestamp", String.valueOf(timestamp));

                // 2.获取 Map 的签名数据。
                String signData = getSignData(map);
                MM.log("signData: " + signData);

                // 3.使用签名公钥去验证。
                boolean verify = verify(signData, sign, PUBLIC_KEY);
                MM.log("verify: " + verify);
                // Both the signature and the amount must pass: with coinAmount 10, payAmount must
                // be at least 900, so a correctly signed result of 899 still yields code 2.
                if (verify && payAmount >= coinAmount*90) {//校验成功
                    MM.log("[onPaySuccess] 模拟游戏发货");
                    MM.log("[onPaySuccess] 模拟游戏玩家收到道具");
                    MM.sendToScript("onPay", MapOfTwoPairs.build("code", 0, "productId",payOrderInfo.getProductId()));
                    ZeusPay.getInstance().reportOrderComplete(payOrderInfo, false);
                } else {
                    MM.log("订单验证失败");
                    MM.sendToScript("onPay", MapOfThreePairs.build("code", 2, "productId",payOrderInfo.getProductId(),"msg","订单验证有问题"));
                }
            }

            @Override
            public void onCheckFailed(int code, String msg) {
                MM.log("订单验证请求失败: code=" + code + ", msg=" + msg);
                MM.sendToScript("onPay", MapOfThreePairs.build("code", 2, "productId",payOrderInfo.getProductId(),"msg",msg));
            }
        });
    }
    /**
     * Expects a JSON object with productId, name, desc, id and price. The first four are cast to
     * String, so each must be a string or absent, and price goes through MM.objectToInt. The id is
     * echoed back in every onPay message so the script can match replies to requests.
     */
    public void buy(String jsonString) {
        Map<String, Object> map = MM.jsonToMap(jsonString);
        MM.log("requestIap map:" + map);
        String goodsCode = (String) map.get("productId");
        String goodsName = (String) map.get("name");
        String goodsDesc = (String) map.get("desc");
        String id = (String) map.get("id");
        int price = MM.objectToInt(map.get("price"));
        PayParams params = new PayParams();
        params.setProductId(goodsCode);
        params.setProductName(goodsName);
        params.setProductDesc(goodsDesc);
        // The id is placed after the first underscore so that restorePay can split it back out of
        // the order id, for example "ab12_7" gives "7".
        params.setOrderId(MM.genShortUuid()+"_"+id);// 开发者订单号
        params.setPrice(price);
        ZeusPay.getInstance().pay(mActivity, params,  new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo payOrderInfo) {
                // A pay success is not accepted on its own: the checked result must carry a valid
                // signature and the same product id that was requested.
                ZeusPay.getInstance().checkPayOrderResult(payOrderInfo.getZeusOrderId(), new OnCheckPayOrderResultListener() {
                    @Override
                    public void onCheckSuccess(PayOrderResult payOrderResult) {
                        MM.log("onCheckSuccess: " + payOrderResult);
                        if (isPayOrderResultSigned(payOrderResult)
                                && TextUtils.equals(payOrderResult.getProductId(), goodsCode)) {
                            MM.sendToScript("onPay", MapOfTwoPairs.build("code", 0, "id",id));
                            ZeusPay.getInstance().reportOrderComplete(payOrderInfo, false);
                        } else {
                            MM.log("订单验证失败");
                            MM.sendToScript("onPay", MapOfThreePairs.build("code", 2, "id",id,"msg","订单验证有问题"));
                        }
                    }

                    @Override
                    public void onCheckFailed(int code, String msg) {
                        MM.log("订单验证请求失败: code=" + code + ", msg=" + msg);
                        MM.sendToScript("onPay", MapOfThreePairs.build("code", 2, "id",id,"msg",msg));
                    }
                });
            }

            @Override
            public void onPayFailed(int code, String msg) {
                MM.log("onPayFailed:" + code + " " + msg);
                // Failures from the payment itself and from the order check both use code 2, with
                // the SDK's message passed through.
                MM.sendToScript("onPay", MapOfThreePairs.build("code", 2, "id",id,"msg",msg));
            }

            @Override
            public void onPayCancel() {
                MM.log("onPayCancel");
                // Cancellation gets its own code, 4, so the script can tell it apart from a
                // failure.
                MM.sendToScript("onPay", MapOfThreePairs.build("code", 4, "id",id,"msg","用户取消支付"));
            }
        });
    }

    /**
     * 获取 Map 的签名数据：
     * 1.按照 key 进行字典排序，即 ASCII 码升序排列；
     * <p>
     * 2.使用字符“&”对经过排序的 Map 的所有 key-value 对进行链接；
     * <p>
     * 3.其中每一个 key-value 对中的 key 和 value 用“=”做一次链接；
     * <p>
     * 4.链接之后不会再进行 URL encoding 和大小写转换。
     */
    public String getSignData(Map<String, String> map) {
        // Builds the string as key=value pairs in ascending key order joined by "&". For example,
        // {productId=p1, orderId=A1, payAmount=600} gives "orderId=A1&payAmount=600&productId=p1".
        StringBuilder signDataBuffer = new StringBuilder();
        List<String> list = new ArrayList<>(map.keySet());
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String value = map.get(key);
            // A key whose value is null or empty is left out of the string entirely.
            if (!TextUtils.isEmpty(value)) {
                signDataBuffer.append(key).append("=").append(value);
                // The separator is added after each kept pair except the pair at the last sorted
                // key.
                if (i < list.size() - 1) {
                    signDataBuffer.append("&");
                }
            }
        }

        return signDataBuffer.toString();
    }
    /**
     * Must be called before buy; a later call replaces the stored activity.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Rebuilds the same five fields as checkPayOrderResult and checks them against the result's
     * Base64 signature. Any change to the field set or key names would break verification.
     */
    private boolean isPayOrderResultSigned(PayOrderResult payOrderResult) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", payOrderResult.getOrderId());
        map.put("orderTime", String.valueOf(payOrderResult.getOrderTime()));
        map.put("payAmount", String.valueOf(payOrderResult.getPayAmount()));
        map.put("productId", payOrderResult.getProductId());
        map.put("timestamp", String.valueOf(payOrderResult.getTimestamp()));
        return verify(getSignData(map), payOrderResult.getSign(), PUBLIC_KEY);
    }

    /**
     * 恢复支付
     */
    public void restorePay() {
        MM.log("restorePay");
        ZeusPay.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> userFinishOrders) {
                MM.log("reqQueryPurchases onQuerySuccess:" + userFinishOrders);
                for(PayOrderInfo payOrderInfo:userFinishOrders){
                    // Recovers the script's id from an order id built by buy, taking everything
                    // after the first underscore, so "ab12_7_x" gives "7_x".
                    String id = payOrderInfo.getOrderId().split("_", 2)[1];
                    MM.sendToScript("onPay", MapOfTwoPairs.build("code", 6, "id",id));
                    // Each returned order is sent to the script with code 6 and reported complete
                    // with true, unlike the false used after a purchase.
                    ZeusPay.getInstance().reportOrderComplete(payOrderInfo, true);
                }
            }

            // A failed query sends nothing to the script, so restorePay produces no onPay message
            // in that case.
            @Override
            public void onQueryFailed(int code, String msg) {
            }
        });
    }
    /**
     * A Base64 X.509 public key that verify decodes and parses on every call.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSHP7liZINIKc0mOVmXFq0VoP34ZcYkWGHEBh8no/5F5JfGpRxVG6407XRzGHmpCqwQJPpBYqR3lHmhef2OoBblvVLzIKqbrX7+Pju7RR75JR6mMbtiAcK4vIIbQ+YYFBTezo/kN6ar2+X4Y2JfkxcXeJr9aTlJl07fv5WoAcYDwIDAQAB";

    /**
     * 验证签名是否正确。
     *
     * @param data      签名数据。
     * @param signature 签名。
     * @param publicKey 签名公钥。
     * @return 签名结果。
     */
    public boolean verify(String data, String signature, String publicKey) {
        // Parses the key as RSA, then checks a SHA1withRSA signature over the UTF-8 bytes of data.
        // Any of the four caught exceptions is printed and turned into false.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signatureChecker = Signature.getInstance("SHA1WithRSA");
            signatureChecker.initVerify(pubKey);
            signatureChecker.update(data.getBytes(StandardCharsets.UTF_8));

            // 传递的签名是Base64编码的字符串，所以要使用Base64进行解码。
            byte[] decode = Base64.decode(signature, Base64.DEFAULT);
            return signatureChecker.verify(decode);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
            e.printStackTrace();
        }
        return false;
    }


}
