/*
 * Drives the script bridge end to end in Robolectric. Each test starts AppActivity, sends a key
 * and argument text through JsbBridge.callFromScript as the script would, and drains the main
 * looper. It then checks the replies captured from JsbBridge's script side, the JavaScript
 * captured from CocosJavascriptJavaBridge, and effects on the clipboard, toasts, vibrator and
 * logs. The ZeusPay answer and the zeus.* system properties are process-wide, so stop() resets
 * them after each test, and some tests call MM and MPayDelegate helpers directly.
 */
package com.cocos.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;

import com.cocos.game.msdk.MM;
import com.cocos.game.msdk.MSDKHelper;
import com.cocos.game.msdk.modules.MPayDelegate;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridge;
import com.zeus.pay.api.ZeusPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The script's calls, played through JsbBridge into the started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {
    /**
     * Holds each reply native sends to the script, as name, a space and the data; JUnit makes a
     * new instance per test, so it starts empty each time.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * Holds the JavaScript strings native asks the engine to evaluate, in order, and is never
     * cleared within a test.
     */
    private final List<String> evals = new ArrayList<>();

    @Before
    public void start() {
        // Both script sides must be set before setup(), because the privacy prompt shown during
        // onCreate already replies.
        JsbBridge.setScriptSide((name, data) -> sent.add(name + " " + data));
        CocosJavascriptJavaBridge.setScriptSide(evals::add);
        // setup() runs the activity through create, start and resume, so MSDKHelper has the
        // activity before any test body runs.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        // Puts the shared payment answer back to UNPAID, so an answer set by one test does not
        // carry into the next.
        ZeusPay.getInstance().answerWith(ZeusPay.Answer.UNPAID);
        // System properties last for the whole JVM, so every key a test sets must be listed here
        // to be cleared.
        for (String key : Arrays.asList("zeus.userId", "zeus.userName", "zeus.channel", "zeus.config.title", "zeus.config.on")) {
            System.clearProperty(key);
        }
    }

    /** Plays one script call and returns what native sent back for it. */
    private List<String> call(String key, String args) {
        // Clearing first drops earlier replies, including the start-up one, so the returned list
        // holds only this call's replies.
        sent.clear();
        JsbBridge.callFromScript(key, args);
        // Runs work the bridge posted to the main thread, so replies sent from the UI thread are
        // captured before the list is copied.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns a copy, so later calls that clear sent do not change a list a test already
        // holds.
        return new ArrayList<>(sent);
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) MSDKHelper.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void startShowsPrivacyAndItsAcceptanceReachesTheScript() {
        // Nothing is called here: the reply was recorded during start(), and its data part after
        // the space is empty.
        assertEquals(Collections.singletonList("showPrivacy "), sent);
    }

    @Test
    public void setClipboardDataCopiesTheText() {
        // The args are passed whole, spaces included, so code 42 is copied as one text, and the
        // reply data is 0.
        assertEquals(Collections.singletonList("setClipboardData 0"), call("setClipboardData", "code 42"));
        assertEquals("code 42", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getClipboardDataSendsTheTextOrEmpty() {
        clipboard().setPrimaryClip(ClipData.newPlainText("l", "copied"));
        assertEquals(Collections.singletonList("getClipboardData copied"), call("getClipboardData", ""));
        clipboard().clearPrimaryClip();
        // Once the clip is cleared the reply is the bare name and a space.
        assertEquals(Collections.singletonList("getClipboardData "), call("getClipboardData", ""));
    }

    @Test
    public void showToastShowsTheText() {
        call("showToast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vibrateLengthDependsOnStrength() {
        Vibrator vibrator = (Vibrator) MSDKHelper.activity.getSystemService(Context.VIBRATOR_SERVICE);
        call("vibrate", "medium");
        // The strength maps to a length: medium gives 300 ms, long 500 ms and soft 100 ms.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        call("vibrate", "long");
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        call("vibrate", "soft");
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void rewardedVideoPlaysWhenReadyElseReportsAndLoads() {
        // A call that plays sends three replies with codes 4, 0 and 5 in that order.
        List<String> played = Arrays.asList("onRewardedVideo {\"code\":4}", "onRewardedVideo {\"code\":0}", "onRewardedVideo {\"code\":5}");
        assertEquals(played, call("showRewardedVideo", "pos"));
        // The second call sends only code 2, and the third sends the same three replies as the
        // first, so the expected behaviour alternates from call to call.
        assertEquals(Collections.singletonList("onRewardedVideo {\"code\":2}"), call("showRewardedVideo", "pos"));
        assertEquals(played, call("showRewardedVideo", "pos"));
    }

    @Test
    public void showUserCenterOpensTheSdksCenter() {
        call("showUserCenter", "");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ZeusPlatform");
        // Only the last message logged under the ZeusPlatform tag is checked.
        assertEquals("showUserCenter", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void showCdKeyCenterForwardsTheFailure() {
        // The failure reaches the script as JSON with msg before code, and that key order is part
        // of the expected string.
        assertEquals(Collections.singletonList("showCdKeyCenter {\"msg\":\"no CD key was redeemed\",\"code\":404}"),
                call("showCdKeyCenter", ""));
    }

    @Test
    public void showCommentDialogRepliesOnReward() {
        // The reply is the bare name with empty data.
        assertEquals(Collections.singletonList("showCommentDialog "), call("showCommentDialog", ""));
    }

    @Test
    public void loginSendsTheAccountOrTheFailure() {
        // With no zeus.userId property set, the reply is code 1 with a message.
        assertEquals(Collections.singletonList("onLogin {\"msg\":\"no account is set\",\"code\":1}"), call("login", ""));
        System.setProperty("zeus.userId", "u7");
        System.setProperty("zeus.userName", "Ann");
        List<String> reply = call("login", "");
        Map<String, Object> map = MM.jsonToMap(reply.get(0).substring("onLogin ".length()));
        // The reply is parsed back through MM.jsonToMap, where code comes back as the Double 0.0,
        // so numbers from that map must be compared as doubles.
        assertEquals(0.0, map.get("code"));
        assertEquals("u7", map.get("userId"));
        assertEquals("Ann", map.get("userName"));
    }

    @Test
    public void requestPayFailsUnlessPaidAndVerifiedAndRestoreReturnsPaidOrders() {
        String order = "{\"productId\":\"gem\",\"name\":\"Gems\",\"desc\":\"d\",\"id\":\"o_1\",\"price\":6}";
        // The order's id is echoed in every onPay reply. Under UNPAID the reply is code 2, and
        // restorePay then sends nothing.
        assertEquals(Collections.singletonList("onPay {\"msg\":\"billing is not available\",\"code\":2,\"id\":\"o_1\"}"),
                call("requestPay", order));
        assertEquals(Collections.emptyList(), call("restorePay", ""));

        ZeusPay.getInstance().answerWith(ZeusPay.Answer.CANCEL);
        // Under CANCEL the reply is code 4.
        assertEquals(Collections.singletonList("onPay {\"msg\":\"用户取消支付\",\"code\":4,\"id\":\"o_1\"}"), call("requestPay", order));

        // Paid, but the stand-in's result carries no valid signature, so it is not delivered.
        ZeusPay.getInstance().answerWith(ZeusPay.Answer.PAID);
        // Under PAID the order check fails with code 2, yet the order is still kept for restoring.
        assertEquals(Collections.singletonList("onPay {\"msg\":\"订单验证有问题\",\"code\":2,\"id\":\"o_1\"}"), call("requestPay", order));
        // The first restorePay after that sends code 6 for o_1, and the second sends nothing, so a
        // kept order is delivered once.
        assertEquals(Collections.singletonList("onPay {\"code\":6,\"id\":\"o_1\"}"), call("restorePay", ""));
        assertEquals(Collections.emptyList(), call("restorePay", ""));
    }

    @Test
    public void getChannelNameSendsTheChannel() {
        System.setProperty("zeus.channel", "demo");
        // The channel is read from the zeus.channel system property.
        assertEquals(Collections.singletonList("getChannelName demo"), call("getChannelName", ""));
    }

    @Test
    public void getConfigStringValueSendsTheValueOrEmpty() {
        System.setProperty("zeus.config.title", "Hi");
        // The key names a property as zeus.config plus the key, so title reads zeus.config.title.
        // A key with no property sends empty data rather than an error.
        assertEquals(Collections.singletonList("getConfigStringValue Hi"), call("getConfigStringValue", "title"));
        assertEquals(Collections.singletonList("getConfigStringValue "), call("getConfigStringValue", "missing"));
    }

    @Test
    public void getConfigBooleanValueSendsTrueOrEmpty() {
        System.setProperty("zeus.config.on", "true");
        assertEquals(Collections.singletonList("getConfigBooleanValue true"), call("getConfigBooleanValue", "on"));
        // Only a property set to true sends true, and a key with no property sends empty data, not
        // false.
        assertEquals(Collections.singletonList("getConfigBooleanValue "), call("getConfigBooleanValue", "off"));
    }

    @Test
    public void checkMsgSecPassesCleanTextOnly() {
        // The code is 0 for hello and 1 for text containing Cheat or for a single space, so blank
        // text is refused as well.
        assertEquals(Collections.singletonList("checkMsgSec 0"), call("checkMsgSec", "hello"));
        assertEquals(Collections.singletonList("checkMsgSec 1"), call("checkMsgSec", "buy a Cheat here"));
        assertEquals(Collections.singletonList("checkMsgSec 1"), call("checkMsgSec", " "));
    }

    @Test
    public void nativeBaseEventCallsTheNamedEventAndSkipsShortArrays() {
        call("nativeBaseEvent", "[\"onLevelStart\",\"L1\"]");
        call("nativeBaseEvent", "[\"onUserLv\",5.7]");
        call("nativeBaseEvent", "[\"onLevelFinish\"]");
        call("nativeBaseEvent", "[]");
        call("nativeBaseEvent", "");
        call("nativeBaseEvent", "[\"startPlayingGame\"]");
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZeusAnalytics")) {
            events.add(item.msg);
        }
        // The one-element array with onLevelFinish, the empty array and the empty args log
        // nothing, while the one-element array with startPlayingGame logs with no args.
        // onLevelStart gains an empty second argument, and 5.7 is logged as 5.
        assertEquals(Arrays.asList("onLevelStart [L1, ]", "onUserLv [5]", "startPlayingGame []"), events);
    }

    @Test
    public void storageScriptsAreEscaped() {
        // Key and value are wrapped in single quotes: each quote becomes \' , each backslash is
        // doubled, and a newline becomes the two characters \n.
        MM.setItem("k'1", "a\\b\nc");
        MM.removeItem("it's");
        assertEquals(Arrays.asList("cc.sys.localStorage.setItem('k\\'1','a\\\\b\\nc')",
                "cc.sys.localStorage.removeItem('it\\'s')"), evals);
    }

    @Test
    public void enableJsLogOnlyWhenLoggingIsOn() {
        // While MM.logEnable is off, enableJsLog evaluates nothing.
        MM.enableJsLog();
        assertEquals(Collections.emptyList(), evals);
        MM.logEnable = true;
        try {
            MM.enableJsLog();
        } finally {
            // Puts the static flag back to MSDKHelper.Log, so logging does not stay on for later
            // tests even if the call throws.
            MM.logEnable = MSDKHelper.Log;
        }
        assertEquals(Collections.singletonList("mLogger.setLevel(1);"), evals);
    }

    @Test
    public void crashThrowsOnTheUiThread() {
        // Both the call and the looper idle sit inside assertThrows, since the exception may come
        // from work run on the main thread rather than from the call itself.
        RuntimeException e = assertThrows(RuntimeException.class, () -> {
            MM.crash();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("test crash!", e.getMessage());
    }

    @Test
    public void appVersionIsTheManifestsVersionName() {
        // The same 1.0.0 appears as app_version in the crash header, read from package info.
        assertEquals("1.0.0", MM.getAppVersion());
    }

    @Test
    public void shortUuidsAre22Base62Characters() {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            String id = MM.genShortUuid();
            // Each id is 22 characters from 0-9, a-z and A-Z.
            assertTrue(id, id.matches("[0-9a-zA-Z]{22}"));
            seen.add(id);
        }
        // All 200 ids must differ, so any repeat among them fails the test.
        assertEquals(200, seen.size());
    }

    @Test
    public void objectToIntReadsIntsDoublesAndNumericStringsOnly() {
        assertEquals(0, MM.objectToInt(null));
        assertEquals(0, MM.objectToInt(""));
        assertEquals(7, MM.objectToInt(7));
        // -1.5 gives -2, not the -1 that a plain int cast would give, and 1e12 is clamped to
        // Integer.MAX_VALUE.
        assertEquals(-2, MM.objectToInt(-1.5));
        assertEquals(Integer.MAX_VALUE, MM.objectToInt(1e12));
        assertEquals(12, MM.objectToInt("12"));
        assertEquals(0, MM.objectToInt("1.5"));
        // The string 1.5 and the Long 5L both give 0, so only Integers, Doubles and whole-number
        // strings are read.
        assertEquals(0, MM.objectToInt(5L));
    }

    @Test
    public void jsonHelpersTreatNullAsEmpty() {
        assertTrue(MM.jsonToList(null).isEmpty());
        assertTrue(MM.jsonToMap(null).isEmpty());
        assertEquals("", MM.mapToJson(null));
        // Both casts are needed because a bare null would match both sendToScript overloads and
        // fail to compile. sent is not cleared here, so the start-up reply comes first in the
        // expected list.
        MM.sendToScript("n", (String) null);
        MM.sendToScript("m", (Map<String, Object>) null);
        assertEquals(Arrays.asList("showPrivacy ", "n ", "m "), sent);
    }

    @Test
    public void signDataIsSortedAndVerifiedWithTheKey() throws Exception {
        MPayDelegate pay = MPayDelegate.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("productId", "gem");
        map.put("orderId", "A");
        map.put("payAmount", "600");
        map.put("note", "");
        map.put("timestamp", "2");
        String data = pay.getSignData(map);
        // getSignData drops the empty note, sorts the remaining keys and joins key=value pairs
        // with &.
        assertEquals("orderId=A&payAmount=600&productId=gem&timestamp=2", data);

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // Base64.DEFAULT wraps lines and ends with a newline, so verify must accept line-broken
        // Base64 for both the signature and the key.
        String sign = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        // verify checks a SHA1WithRSA signature over the UTF-8 data with the given public key, and
        // only the exact data, signature and key pass.
        assertTrue(pay.verify(data, sign, publicKey));
        assertFalse(pay.verify(data.replace("600", "6000"), sign, publicKey));
        assertFalse(pay.verify(data, "", publicKey));
        // Altered data, an empty signature or another Base64 string in place of the generated key
        // must each make verify return false.
        assertFalse(pay.verify(data, sign, "bm90IGEga2V5"));
    }
}
