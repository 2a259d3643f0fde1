package com.zenrafen.live.coco.utils;

import android.text.TextUtils;

import com.zenrafen.live.coco.common.LocalUserInfo;

import java.util.Locale;

/**
 * Checks text against the filter words the server sends at login (filterWords, separated by ";").
 */
public class KeyWordFilter {

    /**
     * True when the text contains any of the words, ignoring case.
     */
    public static boolean containsKeyWord(String text) {
        String words = LocalUserInfo.getUserInfo().getFilterWords();
        if (TextUtils.isEmpty(words)) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words.split(";")) {
            String w = word.trim().toLowerCase(Locale.ROOT);
            if (!w.isEmpty() && lower.contains(w)) {
                return true;
            }
        }
        return false;
    }
}
