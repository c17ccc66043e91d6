/*
 * Replays script calls from a text file against the started AppActivity and prints what each call
 * does: replies sent to the script, JavaScript handed to the engine, and any new toast, clipboard
 * change or vibration. Each non-empty line is split at its first space into key and args and sent
 * through JsbBridge.callFromScript. The main looper is then drained, and the effects are compared
 * with what was recorded just before the call.
 */
package com.cocos.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app and plays the script: each line of the file named by -Dcalls is a key and, after
 * the first space, its args. Run: mvn -B test -Dtest=ScriptBridgeExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeExample {

    @Test
    public void run() throws Exception {
        JsbBridge.setScriptSide((name, data) -> System.out.println("  script <- " + name + " " + data));
        CocosJavascriptJavaBridge.setScriptSide(text -> System.out.println("  eval: " + text));
        System.out.println("> start");
        // The script sides are set before the activity starts, so the reply from the start-up
        // privacy prompt is printed too.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String key = space < 0 ? line : line.substring(0, space);
            // For example, setClipboardData code 42 gives key setClipboardData and args code 42,
            // and a line with no space gets empty args.
            String args = space < 0 ? "" : line.substring(space + 1);
            System.out.println("> " + line);
            int toasts = ShadowToast.shownToastCount();
            String clip = clipText(clipboard);
            // Clears the recorded vibration so the length read after the call belongs to this line
            // only.
            ShadowVibrator.reset();

            JsbBridge.callFromScript(key, args);
            shadowOf(Looper.getMainLooper()).idle();

            // The count is compared with the one taken before the call, so the latest toast is
            // printed only if this line showed it.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (!Objects.equals(clip, clipText(clipboard))) {
                System.out.println("  clipboard: " + clipText(clipboard));
            }
            long vibration = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
            if (vibration > 0) {
                System.out.println("  vibrate: " + vibration + " ms");
            }
        }
    }

    private static String clipText(ClipboardManager clipboard) {
        ClipData clip = clipboard.getPrimaryClip();
        // Returns null when there is no primary clip, which Objects.equals above treats as a value
        // like any other.
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }
}
