// Stand-in for the channel SDK: the kinds of text that sensitiveWordsCheck checks.
package com.zeus.core.api.base;

public enum ContentType {
    CHAT
}
