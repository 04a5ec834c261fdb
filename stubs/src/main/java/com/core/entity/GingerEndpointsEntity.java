package com.core.entity;

import java.util.ArrayList;

/**
 * Stand-in for the SingSound SDK's com.core.entity.GingerEndpointsEntity: the scoring endpoints (host names).
 */
public class GingerEndpointsEntity {

    private final ArrayList<String> wss;

    public GingerEndpointsEntity(ArrayList<String> wss) {
        this.wss = wss;
    }

    public ArrayList<String> getWss() {
        return wss;
    }
}
