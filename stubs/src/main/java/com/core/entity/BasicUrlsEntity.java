package com.core.entity;

/**
 * Stand-in for the SingSound SDK's com.core.entity.BasicUrlsEntity: the evaluation server's entry_param_config answer.
 */
public class BasicUrlsEntity {

    private final GingerEndpointsEntity gingerEndpoints;

    public BasicUrlsEntity(GingerEndpointsEntity gingerEndpoints) {
        this.gingerEndpoints = gingerEndpoints;
    }

    public GingerEndpointsEntity getGingerEndpoints() {
        return gingerEndpoints;
    }
}
