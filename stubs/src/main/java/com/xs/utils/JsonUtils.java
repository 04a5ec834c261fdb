package com.xs.utils;

import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the SingSound SDK's com.xs.utils.JsonUtils: reads the entry_param_config answer,
 * {"gingerEndpoints":{"wss":["host", ...]}}; null when it is not that JSON.
 */
public class JsonUtils {

    public static BasicUrlsEntity parseBasicJson(String json) {
        try {
            JSONObject endpoints = new JSONObject(json).optJSONObject("gingerEndpoints");
            if (endpoints == null) {
                return new BasicUrlsEntity(null);
            }
            ArrayList<String> wss = new ArrayList<>();
            JSONArray array = endpoints.optJSONArray("wss");
            for (int i = 0; array != null && i < array.length(); i++) {
                wss.add(array.getString(i));
            }
            return new BasicUrlsEntity(new GingerEndpointsEntity(wss));
        } catch (JSONException e) {
            return null;
        }
    }
}
