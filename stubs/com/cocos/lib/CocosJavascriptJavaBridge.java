// Stand-in for the Cocos engine's script evaluator: the text goes to whatever stands on the
// script's side.
package com.cocos.lib;

import java.util.function.Consumer;

public class CocosJavascriptJavaBridge {
    private static Consumer<String> scriptSide;

    /** Who plays the script's side: it gets each script text to evaluate. */
    public static void setScriptSide(Consumer<String> script) {
        scriptSide = script;
    }

    public static void evalString(String value) {
        if (scriptSide != null) {
            scriptSide.accept(value);
        }
    }
}
