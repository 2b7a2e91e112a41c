/*
 * Stand-in for WebRTC's VideoSink (not served here): takes each video frame.
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
