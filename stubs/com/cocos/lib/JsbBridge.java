// Stand-in for the Cocos engine's JsbBridge, the channel between the game's scripts and Java.
// The engine is not rebuilt: a script's call comes in through callFromScript, and what native
// sends to the script goes to whatever stands on the script's side.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptSide;

    /** Native's receiver of the script's calls. */
    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    /** Who plays the script's side: it gets each message that native sends (name, data). */
    public static void setScriptSide(ICallback script) {
        scriptSide = script;
    }

    /** Hands a script's call to native, as the engine does. */
    public static void callFromScript(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }

    /** Hands the pair to the script's side. */
    public static void sendToScript(String arg0, String arg1) {
        if (scriptSide != null) {
            scriptSide.onScript(arg0, arg1);
        }
    }
}
