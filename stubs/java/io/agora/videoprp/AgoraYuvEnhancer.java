// Stand-in for Agora's video beautifier: there is no frame pre-processing to stop.
package io.agora.videoprp;

public class AgoraYuvEnhancer {
    public int StopPreProcess() {
        return 0;
    }
}
