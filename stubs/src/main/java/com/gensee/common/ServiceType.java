package com.gensee.common;

/**
 * Stand-in for Gensee's com.gensee.common.ServiceType (the kind of room: webcast, meeting, training).
 * TRAINING is the name GenseeLog's report takes for the training service.
 */
public enum ServiceType {
    ST_CASTLINE, ST_MEETING, ST_TRAINING;

    public static final ServiceType TRAINING = ST_TRAINING;
}
