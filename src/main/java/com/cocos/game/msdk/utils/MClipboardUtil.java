/*
 * Static helpers that write plain text to the system clipboard and read it back through the given
 * activity's ClipboardManager.
 */
package com.cocos.game.msdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MClipboardUtil {
    /**
     * 拷贝到剪贴板
     */
    public static void copyTextToClipboard(Activity activity, String text) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("custom_label", text);
        cmb.setPrimaryClip(clipData);
    }
    /**
     * 从剪贴板上获取文本
     * @param activity 上下文
     * @return 返回复制的文本信息
     */
    public static String getTextFromClipboard(Activity activity) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string instead of null when there is no clip, the clip has no items, or
        // its first item has no text.
        if(!cmb.hasPrimaryClip()) return "";
        ClipData cdata = cmb.getPrimaryClip();
        if(cdata==null || cdata.getItemCount()==0) return "";
        CharSequence text = cdata.getItemAt(0).getText();
        if(text==null) return "";
        return text.toString();
    }
}
