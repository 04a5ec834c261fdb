package com.raltanex.xinxinapp.bean;

/**
 * 先声评测结果（段落），与句子同形
 */
public class SingSongParagraphBean extends SingSongSentenceBean {
}
