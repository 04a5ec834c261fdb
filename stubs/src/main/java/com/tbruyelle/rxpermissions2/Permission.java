/*
 * Stand-in for RxPermissions 2's Permission (com.github.tbruyelle:rxpermissions is not served here):
 * the outcome of one permission request.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {

    /** true when every permission asked for is granted */
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
