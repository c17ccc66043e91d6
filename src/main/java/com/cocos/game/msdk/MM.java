package com.cocos.game.msdk;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 工具类
 */
public class MM {
    private final static String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static boolean logEnable = true;

    /**
     * 在主线程抛出异常，用于测试崩溃
     */
    public static void crash() {
        // Requires MSDKHelper.activity to be set. The exception is thrown on the UI thread, not in
        // the caller.
        MSDKHelper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("test crash!");
            }
        });
    }


    /**
     * 开启 JS 端日志
     */
    public static void enableJsLog() {
        if (!logEnable) return;
        evalScript("mLogger.setLevel(1);");
    }

    /**
     * 在 JS 中执行一段脚本
     *
     * @param content 脚本内容
     */
    public static void evalScript(final String content) {
        CocosJavascriptJavaBridge.evalString(content);
    }

    /**
     * 生成短的 uuid
     *
     * @return {String} uuid
     */
    public static String genShortUuid() {
        UUID uuid = UUID.randomUUID();
        // ByteBuffer is big-endian, so the most significant UUID bits come first.
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        byte[] buf = bb.array();
        // Signum 1 keeps the value non-negative even when the top bit is set.
        BigInteger integer = new BigInteger(1, buf); // 正数
        StringBuilder sb = new StringBuilder();
        // Digits come out least significant first, which is why the result is reversed at the end.
        while (integer.compareTo(BigInteger.ZERO) > 0) {
            BigInteger[] targetArr = integer.divideAndRemainder(BigInteger.valueOf(62L));
            int remainder = targetArr[1].intValue();
            sb.append(BASE62.charAt(remainder));
            integer = targetArr[0];
        }
        // 62^22 exceeds 2^128, so 22 digits always suffice. The '0' padding becomes leading zeros
        // after reversal. For example, 62 gives twenty '0' characters followed by "10".
        while (sb.length() < 22) {
            sb.append(BASE62.charAt(0));
        }
        return sb.reverse().toString();
    }

    /**
     * 获取应用包版本信息
     * @return 返回应用版本号
     */
    public static String getAppVersion() {
        try {
            return MSDKHelper.activity.getApplicationContext().getPackageManager()
                    .getPackageInfo(MSDKHelper.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log("error " + e.getMessage());
            // A failed lookup returns "" rather than null.
            return "";
        }
    }

    /**
     * 将 JSON 转为 List
     *
     * @param json json string
     * @return {List}
     */
    public static List<Object> jsonToList(String json) {
        // Gson reads an empty text as null, so "" (a call without args) gives an empty list too.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            // With Object as the element type, Gson reads JSON numbers as Double, which
            // objectToInt handles.
            return new Gson().fromJson(json, new TypeToken<List<Object>>() {
            }.getType());
        }
    }
    /**
     * 将 JSON 转为 Map
     *
     * @param json json string
     * @return {Map}
     */
    public static Map<String,Object> jsonToMap(String json) {
        if (json == null) {
            return new HashMap<>();
        } else {
            return new Gson().fromJson(json, new TypeToken<Map<String,Object>>() {
            }.getType());
        }
    }


    /**
     * 打印 log
     *
     * @param content 字符串 log
     */
    public static void log(String content) {
        if (!logEnable) return;
        Log.d("[MSDKHelper MLogger]", content);
    }


    /**
     * 将 MAP 转为 json string
     *
     * @param map map 对象
     * @return {String} json string
     */
    public static String mapToJson(Map<String, Object> map) {
        if (map == null) return "";
        // The map is serialized from a HashMap copy, so the key order follows HashMap, not the
        // caller's map.
        Map<String, Object> newMap = new HashMap<>(map);
        return new Gson().toJson(newMap);
    }


    /**
     * 转为 int
     *
     * @param obj 转换
     * @return {int}
     */
    public static int objectToInt(Object obj) {
        // Long, Float and other types fall through to 0. A String such as "1.5" also gives 0.
        if (obj == null || "".equals(obj)) {
            log("[error]  非法输入");
            return 0;
        } else if (obj instanceof Integer) {
            return (int) obj;
        } else if (obj instanceof Double) {
            // The value is floored, not truncated, so -1.5 gives -2. Doubles beyond the int range
            // saturate at Integer.MIN_VALUE or MAX_VALUE.
            return (int) Math.floor((double) obj);
        } else if (obj instanceof String) {
            try {
                return Integer.parseInt((String) obj);
            } catch (NumberFormatException e) {
                log("[error] 字符串不是数字");
                return 0;
            }
        }
        return 0;
    }


    /**
     * 移除 JS 本地存储对象
     *
     * @param key 键
     */
    public static void removeItem(String key) {
        // The key is escaped so that it cannot close the single-quoted JS literal.
        evalScript(String.format("cc.sys.localStorage.removeItem('%s')", escapeJsString(key)));
    }

    /**
     * 发送消息
     *
     * @param eventName 消息名称
     */
    public static void sendToScript(String eventName) {
        sendToScript(eventName, "");
    }


    /**
     * 发送 JS 消息
     *
     * @param eventName 名称
     * @param data      数据
     */
    public static void sendToScript(String eventName, String data) {
        if (data == null) {
            data = "";
        }
        log("sendToScript " + eventName + " " + data);
        JsbBridge.sendToScript(eventName, data);
    }


    /**
     * send map to script
     *
     * @param eventName event name
     * @param data      map data
     */
    public static void sendToScript(String eventName, Map<String, Object> data) {
        // Null gives "", the same as sendToScript(eventName).
        sendToScript(eventName, data == null ? "" : mapToJson(data));
    }


    /**
     * 设置 JS 本地存储对象
     *
     * @param key       key
     * @param itemValue value
     */
    public static void setItem(String key, String itemValue) {
        // A null itemValue is formatted as the text null, so the string 'null' is stored.
        evalScript(String.format("cc.sys.localStorage.setItem('%s','%s')", escapeJsString(key), escapeJsString(itemValue)));
    }

    /**
     * 转义字符串，使其可安全放入 JS 单引号字符串中
     *
     * @param value 原始字符串
     * @return 转义后的字符串，null 原样返回
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be escaped first. Otherwise the backslashes added for quotes would be
        // doubled again. U+2028 and U+2029 end lines in JS source, so they are escaped too.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
