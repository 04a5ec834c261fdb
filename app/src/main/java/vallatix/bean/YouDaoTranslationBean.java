package vallatix.bean;

/**
 * 有道翻译的结果（收藏的单词里用 Gson 存取，没有字段被读写）
 */
public class YouDaoTranslationBean {
}
