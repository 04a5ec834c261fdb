/*
 * Holds an image resource id, a topic entry, a show flag and a Class value, all fixed at
 * construction and exposed through getters.
 */
package vallatix.bean;

/**
 * 首页点击控件时，弹窗的数据
 */

public class MainListInfo {
    private int imageRes;
    private TrainingInfo.TopicListBean info;
    private boolean isShow;
    /**
     * A raw Class that stores whatever the caller passed, null included.
     */
    private Class classType;
    public MainListInfo(int imageRes,TrainingInfo.TopicListBean info,boolean isShow,Class classType) {
        this.imageRes = imageRes;
        this.info = info;
        this.isShow = isShow;
        this.classType = classType;
    }

    public int getImageRes() {
        return imageRes;
    }

    public TrainingInfo.TopicListBean getInfo() {
        return info;
    }


    public boolean getIsShow() {
        return isShow;
    }

    public Class getClassType() {
        return classType;
    }
}
