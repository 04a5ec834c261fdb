/*
 * Event carrying one message string, fixed at construction and read back with getMsg.
 */
package vallatix.event;

/**
 * 课程文件出错（如解压后缺少数据文件）时发送的事件
 */
public class FileErrorEvent {
    private String mMsg;

    public FileErrorEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
