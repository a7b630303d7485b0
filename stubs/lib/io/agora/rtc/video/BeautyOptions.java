// Stand-in for the Agora RTC SDK 3.4.0 (io.agora.rtc.video.BeautyOptions): the built-in beauty filter's levels.
package io.agora.rtc.video;

public class BeautyOptions {
    public static final int LIGHTENING_CONTRAST_NORMAL = 1;
    public int lighteningContrastLevel;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;

    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness) {
        lighteningContrastLevel = contrastLevel;
        lighteningLevel = lightening;
        smoothnessLevel = smoothness;
        rednessLevel = redness;
    }
}
