/*
 * Pairs a displayed tag view with the key it held when it was dropped, so the key survives later
 * changes to the view. Both fields are public and can also be reached through getters and setters.
 */
package vallatix.bean;

import java.io.Serializable;

import vallatix.view.ColorBGTextView;

/**
 * 已经拖动，占位的TextView，被删除后需要显示在最下面的tagflowlayout
 * 故需要具备2个属性
 * 1、展现的textview
 * 2、拖动到该区域的原始关键字：避免ColorBGTextView颜色被修改后显示原来的字。
 */

public class DropedInfo implements Serializable{
    public ColorBGTextView textView;
    public String originalKey ;

    /**
     * Leaves both fields null until the setters run.
     */
    public DropedInfo() {
    }

    public DropedInfo(ColorBGTextView textView, String originalKey) {
        this.textView = textView;
        this.originalKey = originalKey;
    }


    public ColorBGTextView getTextView() {
        return textView;
    }

    public void setTextView(ColorBGTextView textView) {
        this.textView = textView;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }
}
