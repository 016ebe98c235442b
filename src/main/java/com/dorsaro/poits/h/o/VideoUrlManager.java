package com.dorsaro.poits.h.o;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the videos of the object storage and gives their play URLs.
 */
public class VideoUrlManager {
    private static VideoUrlManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;

    public static VideoUrlManager getInstance() {
        if (instance == null) {
            instance = new VideoUrlManager();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Lists the objects under the tag prefix off the main thread; the callback runs on that thread.
     */
    public void fetchVideos(String tag, VideoUrlCallback callback) {
        HttpUrl url = HttpUrl.get(baseUrl).newBuilder().addQueryParameter("prefix", tag).build();
        new Thread(() -> {
            List<VideoInfo> videos = null;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    videos = new ArrayList<>();
                    for (String key : new Gson().fromJson(response.body().string(), String[].class)) {
                        String name = key.substring(key.lastIndexOf('/') + 1);
                        int dot = name.lastIndexOf('.');
                        videos.add(new VideoInfo(dot > 0 ? name.substring(0, dot) : name, key));
                    }
                }
            } catch (Exception e) {
                videos = null;
            }
            // Nothing listed under the tag is handed on as null, like a failed request.
            callback.onSuccess(videos == null || videos.isEmpty() ? null : videos);
        }).start();
    }

    public String getPlayUrl(String key) {
        return HttpUrl.get(baseUrl).newBuilder().addPathSegments(key).build().toString();
    }
}
