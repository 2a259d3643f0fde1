/*
 * Holds two shared string values that are static but not final, so any code can reassign them.
 */
package com.zenrafen.live.coco.common.socketio;

public class SocketKey {

    public static String updateUserStatusCommand = "cmd-update-ustatus";

    public static String groupKey = "group";

}
