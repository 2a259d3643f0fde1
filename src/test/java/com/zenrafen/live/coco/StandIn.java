package com.zenrafen.live.coco;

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
            System.setProperty("coco.server.https", "127.0.0.1:" + server.getHttpsPort());
            System.setProperty("coco.server.http", "127.0.0.1:" + server.getHttpPort());
        }
        return server;
    }
}
