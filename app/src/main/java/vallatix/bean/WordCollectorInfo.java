/*
 * Pairs a word with a YouDaoTranslationBean and prints both through toString.
 */
package vallatix.bean;

/**
 * Does not implement Serializable, unlike the other beans here, so Java serialization of it throws
 * NotSerializableException.
 */
public class WordCollectorInfo {
    private String word;
    private YouDaoTranslationBean youDaoTranslationBean;

    public WordCollectorInfo() {
    }

    public WordCollectorInfo(String word, YouDaoTranslationBean youDaoTranslationBean) {
        this.word = word;
        this.youDaoTranslationBean = youDaoTranslationBean;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public YouDaoTranslationBean getYouDaoTranslationBean() {
        return youDaoTranslationBean;
    }

    public void setYouDaoTranslationBean(YouDaoTranslationBean youDaoTranslationBean) {
        this.youDaoTranslationBean = youDaoTranslationBean;
    }

    @Override
    public String toString() {
        // A null word or bean prints as the text null instead of throwing, e.g. word run with no
        // bean gives WordCollectorInfo{word='run', youDaoTranslationBean=null}.
        return "WordCollectorInfo{" +
                "word='" + word + '\'' +
                ", youDaoTranslationBean=" + youDaoTranslationBean +
                '}';
    }
}
