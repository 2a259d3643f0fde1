package com.zenrafen.live.coco;

import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.impl.ILoginBiz;
import com.zenrafen.live.coco.utils.HttpsUtils;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Starts the stand-in server once per test sandbox on free loopback ports and points the app's
 * server addresses at it.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0, 0, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The device trusts the stand-in's certificate the way it trusts Amazon's: S3 and
            // Cognito are reached over HTTPS.
            HttpsURLConnection.setDefaultSSLSocketFactory(HttpsUtils.getSslParams(RuntimeEnvironment.getApplication(),
                    R.raw.tgcolive, "<keystore-password>", "cake").sSLSocketFactory);
        }
        // Set on every call: system properties are shared by the sandboxes of a run, each with its own server.
        System.setProperty("coco.server.https", "127.0.0.1:" + server.getHttpsPort());
        System.setProperty("coco.server.http", "127.0.0.1:" + server.getHttpPort());
        return server;
    }

    /**
     * Runs the steps with the app's HTTPS addresses (S3, Cognito) pointed at a closed port, then at
     * the stand-in again. A call to server() within the steps points them back early.
     */
    public static void httpsUnreachableDuring(ThrowingRunnable steps) throws Throwable {
        String address = System.getProperty("coco.server.https");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("coco.server.https", "127.0.0.1:" + closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            System.setProperty("coco.server.https", address);
        }
    }

    /** Empties the server started for an earlier test, so each test starts with a server that has no data. */
    static synchronized void reset() {
        if (server != null) {
            server.reset();
        }
    }

    /**
     * Signs a new user up on the stand-in server (password "pw") and stores the login the way
     * LoginPresenter does after a successful login, so screens start as that user.
     */
    public static UserLoginBean loggedIn(String name) {
        server();
        Map<String, String> params = new HashMap<>();
        params.put("usertype", "1");
        params.put("username", name);
        params.put("password", "pw");
        try {
            UserLoginBean bean = new ILoginBiz().loginWithPhone(params).execute().body();
            LocalUserInfo.saveUserInfo(bean);
            LocalUserInfo.saveAccount(name, "pw");
            return bean;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
