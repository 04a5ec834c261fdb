/*
 * LitePal model for one word saved to the new-words book: the query text, two phonetic strings,
 * lists of explanations and translations, and a list of NewWordsWebExplain entries. The lists
 * start empty rather than null, so getters return a usable list unless a setter stored null.
 */
package vallatix.litepal;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 生词本中的一个单词（有道词典查询结果）
 */
public class NewWordsSqlInfo extends DataSupport implements Serializable {
    //单词
    private String query;
    //英式音标
    private String ukPhonetic;
    //美式音标
    private String usPhonetic;
    //基本释义
    private List<String> explains = new ArrayList<>();
    //翻译
    private List<String> translations = new ArrayList<>();
    //网络释义
    private List<NewWordsWebExplain> webExplains = new ArrayList<>();

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public void setUkPhonetic(String ukPhonetic) {
        this.ukPhonetic = ukPhonetic;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public void setUsPhonetic(String usPhonetic) {
        this.usPhonetic = usPhonetic;
    }

    public List<String> getExplains() {
        return explains;
    }

    /**
     * Setters replace the list object itself; passing null makes the getter return null.
     */
    public void setExplains(List<String> explains) {
        this.explains = explains;
    }

    public List<String> getTranslations() {
        return translations;
    }

    public void setTranslations(List<String> translations) {
        this.translations = translations;
    }

    /**
     * Like fileRecordList in TextAndListeningInfo, this associated list is filled on read only
     * when it is loaded eagerly or fetched separately.
     */
    public List<NewWordsWebExplain> getWebExplains() {
        return webExplains;
    }

    public void setWebExplains(List<NewWordsWebExplain> webExplains) {
        this.webExplains = webExplains;
    }
}
