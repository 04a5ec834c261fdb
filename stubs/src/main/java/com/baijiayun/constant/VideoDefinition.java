/*
 * Stand-in for BaijiaYun's video definitions (com.baijiayun.constant.VideoDefinition), which the app lists as the
 * preferred definitions of its replay downloads.
 */
package com.baijiayun.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
