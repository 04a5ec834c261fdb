package com.raltanex.xinxinapp.bean;

/**
 * 先声评测结果（单词、单词选择），与句子同形
 */
public class SingSongWordBean extends SingSongSentenceBean {
}
