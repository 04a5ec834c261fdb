package com.constraint;

/**
 * Stand-in for the SingSound SDK's com.constraint.CoreProvideTypeEnum: where the engine scores (cloud or on the device).
 */
public enum CoreProvideTypeEnum {
    CLOUD,
    NATIVE
}
