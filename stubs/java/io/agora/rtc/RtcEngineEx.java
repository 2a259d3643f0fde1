// Stand-in for the Agora RTC SDK's extended engine type; the engine itself is RtcEngine.
package io.agora.rtc;

public abstract class RtcEngineEx extends RtcEngine {
}
