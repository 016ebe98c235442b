package com.dorsaro.poits.g;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsaro.poits.App;

/**
 * Records each start of the app: how many there were and when the last one was.
 */
public class StatisticsManager {
    private static StatisticsManager instance;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void start() {
        SharedPreferences preferences = App.getContext().getSharedPreferences("statistics", Context.MODE_PRIVATE);
        preferences.edit()
                .putInt("start_count", preferences.getInt("start_count", 0) + 1)
                .putLong("last_start", System.currentTimeMillis())
                .apply();
    }
}
