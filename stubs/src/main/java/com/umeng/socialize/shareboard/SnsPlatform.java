package com.umeng.socialize.shareboard;

/** Stand-in for Umeng share's com.umeng.socialize.shareboard.SnsPlatform: a share-board item's text and icon resource names. */
public class SnsPlatform {
    public String mShowWord;
    public String mIcon;
}
