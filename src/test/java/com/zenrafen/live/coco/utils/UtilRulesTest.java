package com.zenrafen.live.coco.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of ParamUtil, MD5Help, GsonUtil and KeyWordFilter that login and chat rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void loginSignatureIsLowercaseHexMd5OfAFreshVar1() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Help.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Help.hash(""));
        String var1 = ParamUtil.createVar1();
        assertTrue(var1, var1.matches("[0-9a-z]{16}"));
        assertNotEquals(var1, ParamUtil.createVar1());
    }

    @Test
    public void savedLoginKeepsServerFieldsAndItsFilterWordsMatchIgnoringCase() {
        UserLoginBean bean = GsonUtil.fromJson("{\"username\":\"xia\",\"1v1_freetime\":30,"
                + "\"filterWords\":\"spam; Buy Now\"}", UserLoginBean.class);
        LocalUserInfo.saveUserInfo(bean);
        UserLoginBean saved = LocalUserInfo.getUserInfo();
        assertEquals("xia", saved.getUsername());
        assertEquals(30, saved.getValue1v1_freetime());

        assertTrue(KeyWordFilter.containsKeyWord("no SPAM please"));
        assertTrue(KeyWordFilter.containsKeyWord("buy now!"));
        assertFalse(KeyWordFilter.containsKeyWord("hello there"));

        saved.setFilterWords("");
        LocalUserInfo.saveUserInfo(saved);
        assertFalse(KeyWordFilter.containsKeyWord("no spam please"));
    }
}
