/*
 * Serializable holder of one private text field with no accessors.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;

/**
 * 听音选词、复述的 lm 列表中的一项
 */
public class SingSongOnlyTextBean implements Serializable {
    private String text;
}
