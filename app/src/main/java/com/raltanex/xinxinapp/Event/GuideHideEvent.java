package com.raltanex.xinxinapp.Event;

/**
 * 首页第一个页面加载完成，隐藏引导页
 */
public class GuideHideEvent {
}
