/*
 * LitePal record for one reading of a text, identified by titleId and flagged when finished, that
 * owns its per-sentence recordings. TextAndListeningListFragment treats a text as done when any
 * record with the matching titleId has isComplete set.
 */
package vallatix.litepal;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 课文跟读的一次完整录音记录
 */
public class TextAndListeningInfo extends DataSupport {
    //"<解压目录>_<topicId>_<textId>"
    private String titleId;
    //是否读完
    private boolean isComplete;
    //每句的录音
    private List<TextAndListenFileRecordListBean> fileRecordList = new ArrayList<>();

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public List<TextAndListenFileRecordListBean> getFileRecordList() {
        //未级联查询时，从关联表中取出本记录的录音
        if ((fileRecordList == null || fileRecordList.isEmpty()) && isSaved()) {
            // The column is the lowercased owner class name plus _id, as LitePal names one-to-many
            // foreign keys. The result is kept in the field so later calls skip the query, but a
            // saved row with no recordings queries again on every call.
            fileRecordList = DataSupport.where("textandlisteninginfo_id = ?", String.valueOf(getBaseObjId()))
                    .find(TextAndListenFileRecordListBean.class);
        }
        return fileRecordList;
    }

    public void setFileRecordList(List<TextAndListenFileRecordListBean> fileRecordList) {
        this.fileRecordList = fileRecordList;
    }
}
