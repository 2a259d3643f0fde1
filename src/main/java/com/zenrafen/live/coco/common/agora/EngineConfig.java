/*
 * Mutable settings holder: WorkerThread records the uid, client role, video profile and current
 * channel name here as it configures and joins.
 */
package com.zenrafen.live.coco.common.agora;

public class EngineConfig {
    public static int[] volumeSteps = new int[]{0, 10, 20, 30, 40, 50};
    public String channelName;
    public int clientRole;
    public int videoProfile;
    public int uid;
    public String token;

    EngineConfig() {
    }

    public void clearChannel() {
        channelName = null;
    }
}
