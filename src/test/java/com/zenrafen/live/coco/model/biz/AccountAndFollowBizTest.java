package com.zenrafen.live.coco.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.ILoginBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountAndFollowBizTest {

    @Before
    public void server() {
        StandIn.server();
    }

    private static Map<String, String> account(String name, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("usertype", "1");
        params.put("username", name);
        params.put("password", password);
        return params;
    }

    @Test
    public void signUpThenLogInAndWrongPasswordIsRefused() throws Exception {
        LoginBiz biz = new ILoginBiz();
        assertEquals(1, biz.loginWithPhone(account("ann", "secret")).execute().body().getSuccess());

        UserLoginBean wrong = biz.loginWithPassword(account("ann", "nope")).execute().body();
        assertEquals(0, wrong.getSuccess());
        assertEquals("The password is incorrect.", wrong.getMessage());

        UserLoginBean right = biz.loginWithPassword(account("ann", "secret")).execute().body();
        assertEquals(1, right.getSuccess());
        assertEquals("ann", right.getUsername());
    }

    @Test
    public void followedUserIsInTheFollowingList() throws Exception {
        LoginBiz login = new ILoginBiz();
        login.loginWithPhone(account("carl", "pw")).execute();
        login.loginWithPhone(account("dora", "pw")).execute();
        FollowBiz follow = new IFollowBiz();
        assertEquals(1, follow.followUser("carl", "dora").execute().body().getSuccess());

        ArrayList<FollowUserBean> following = follow.getFollowing("carl", new PageBean()).toBlocking().first();
        assertEquals(1, following.size());
        assertEquals("dora", following.get(0).getUsername());

        follow.unfollowUser("carl", "dora").execute();
        assertTrue(follow.getFollowing("carl", new PageBean()).toBlocking().first().isEmpty());
    }
}
