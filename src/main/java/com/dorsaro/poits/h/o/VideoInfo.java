package com.dorsaro.poits.h.o;

/**
 * A video of the object storage: its name (the file name without extension) and its object key.
 */
public class VideoInfo {
    private final String name;
    private final String key;

    public VideoInfo(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
