// Stand-in for the GDT ad SDK (the SDK cannot be had here): video options, all left at defaults.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
