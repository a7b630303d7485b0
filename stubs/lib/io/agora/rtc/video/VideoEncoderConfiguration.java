// Stand-in for the Agora RTC SDK 3.4.0 (io.agora.rtc.video.VideoEncoderConfiguration): the size, frame rate and bitrate a broadcaster sends.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);
    public static final VideoDimensions VD_960x540 = new VideoDimensions(960, 540);
    public static final VideoDimensions VD_1280x720 = new VideoDimensions(1280, 720);
    public static final int STANDARD_BITRATE = 0;

    /**
     * Agora's FRAME_RATE also has 1, 7, 10 and 60 fps; this stub declares only these three.
     */
    public enum FRAME_RATE { FRAME_RATE_FPS_15, FRAME_RATE_FPS_24, FRAME_RATE_FPS_30 }

    /**
     * Agora also has fixed landscape and fixed portrait modes; only the adaptive mode exists here.
     */
    public enum ORIENTATION_MODE { ORIENTATION_MODE_ADAPTIVE }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public VideoDimensions dimensions;
    public int frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate == FRAME_RATE.FRAME_RATE_FPS_15 ? 15 : frameRate == FRAME_RATE.FRAME_RATE_FPS_24 ? 24 : 30;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
