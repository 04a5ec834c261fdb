/*
 * Models one training resource read from JSON with Gson. The root carries media names, a level
 * code and topics. Each topic branches into question banks with answer entries, texts split into
 * roles and sentences with descriptions, and scene types with child scenes and their sentences.
 * Every class has a static objectFromData that parses a JSON string straight into that class, so
 * any level of the tree can be read alone as well as through the root. Gson fills fields by
 * reflection, matching JSON keys to field names. Setters store references and getters return the
 * same lists, with no checks or copies.
 */
package vallatix.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Instances come from objectFromData or from the implicit no-arg constructor plus setters. No
 * serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field makes copies serialized earlier fail to read back with InvalidClassException,
 * and the same holds for every nested class below.
 */
public class TrainingInfo implements Serializable {

    /**
     * resourceId and publishFlg are primitives that stay 0 when the JSON lacks their key, so a
     * real 0 cannot be told from an absent value.
     */
    private int resourceId;
    private int publishFlg;
    /**
     * audioUrlName and picUrlName are kept exactly as received; nothing in this class turns them
     * into a location or fetches anything.
     */
    private String audioUrlName;
    private String levelCode;
    private String picUrlName;
    /**
     * Gson builds this as an ArrayList of TopicListBean. It stays null, not empty, when the key is
     * missing, so callers must null-check before iterating.
     */
    private List<TopicListBean> topicList;

    /**
     * A new Gson with default settings is made on each call and maps str onto a fresh
     * TrainingInfo, and unknown keys are ignored. Malformed JSON throws JsonSyntaxException, and
     * null or empty input returns null rather than an object. Example:
     * {"resourceId":7,"topicList":[]} gives resourceId 7, publishFlg 0, the three strings null and
     * an empty topic list.
     */
    public static TrainingInfo objectFromData(String str) {

        return new Gson().fromJson(str, TrainingInfo.class);
    }


    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getPublishFlg() {
        return publishFlg;
    }

    public void setPublishFlg(int publishFlg) {
        this.publishFlg = publishFlg;
    }

    public String getAudioUrlName() {
        return audioUrlName;
    }

    public void setAudioUrlName(String audioUrlName) {
        this.audioUrlName = audioUrlName;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getPicUrlName() {
        return picUrlName;
    }

    public void setPicUrlName(String picUrlName) {
        this.picUrlName = picUrlName;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * object.
     */
    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    /**
     * Keeps the caller's list by reference: later edits to that list show up here, and null is
     * accepted.
     */
    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * None of the three child lists (bankQList, textList, typeList) is required; any of them may
     * be null or empty.
     */
    public static class TopicListBean implements Serializable {

        /**
         * timeLimit and timeLimitFlg are separate ints taken as given from JSON. This class does
         * not tie one to the other, and both read 0 when their keys are absent.
         */
        private int timeLimit;
        /**
         * sourceType and previewType are plain int codes with no enum or range check, so any value
         * the JSON carries is kept.
         */
        private int sourceType;
        private String topicTitle;
        private String topicContent;
        private int previewType;
        private int timeLimitFlg;
        /**
         * topicId is only stored here; no lookup or uniqueness check across topics happens in this
         * class.
         */
        private int topicId;
        private List<BankQListBean> bankQList;
        private List<TextListBean> textList;
        private List<TypeListBean> typeList;

        /**
         * Parses one topic object on its own with the same default Gson rules as the root factory.
         * The nested lists inside it are filled as deep as the types below allow.
         */
        public static TopicListBean objectFromData(String str) {
            return new Gson().fromJson(str, TopicListBean.class);
        }

        public int getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public int getPreviewType() {
            return previewType;
        }

        public void setPreviewType(int previewType) {
            this.previewType = previewType;
        }

        public int getTimeLimitFlg() {
            return timeLimitFlg;
        }

        public void setTimeLimitFlg(int timeLimitFlg) {
            this.timeLimitFlg = timeLimitFlg;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        /**
         * Returns the live list, so changes made through it alter this topic.
         */
        public List<BankQListBean> getBankQList() {
            return bankQList;
        }

        public void setBankQList(List<BankQListBean> bankQList) {
            this.bankQList = bankQList;
        }

        public List<TextListBean> getTextList() {
            return textList;
        }

        public void setTextList(List<TextListBean> textList) {
            this.textList = textList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBean> typeList) {
            this.typeList = typeList;
        }

        /**
         * Holds the bankQ strings and ints plus a list of TrainingBankAListBean entries. Each
         * string may be null independently when its key is missing.
         */
        public static class BankQListBean implements Serializable {

            private String bankQAudioUrl;
            private String bankQTitle;
            private String bankQPicUrl;
            private String bankQContent;
            private int bankQId;
            /**
             * bankQType is an unchecked int code and defaults to 0 when absent.
             */
            private int bankQType;
            /**
             * Stays null when the JSON has no trainingBankAList key; Gson fills it as an ArrayList
             * otherwise.
             */
            private List<TrainingBankAListBean> trainingBankAList;

            /**
             * Parses a single bankQ object, including its trainingBankAList.
             */
            public static BankQListBean objectFromData(String str) {
                return new Gson().fromJson(str, BankQListBean.class);
            }

            public String getBankQAudioUrl() {
                return bankQAudioUrl;
            }

            public void setBankQAudioUrl(String bankQAudioUrl) {
                this.bankQAudioUrl = bankQAudioUrl;
            }

            public String getBankQTitle() {
                return bankQTitle;
            }

            public void setBankQTitle(String bankQTitle) {
                this.bankQTitle = bankQTitle;
            }

            public String getBankQPicUrl() {
                return bankQPicUrl;
            }

            public void setBankQPicUrl(String bankQPicUrl) {
                this.bankQPicUrl = bankQPicUrl;
            }

            public String getBankQContent() {
                return bankQContent;
            }

            public void setBankQContent(String bankQContent) {
                this.bankQContent = bankQContent;
            }

            public int getBankQId() {
                return bankQId;
            }

            public void setBankQId(int bankQId) {
                this.bankQId = bankQId;
            }

            public int getBankQType() {
                return bankQType;
            }

            public void setBankQType(int bankQType) {
                this.bankQType = bankQType;
            }

            public List<TrainingBankAListBean> getTrainingBankAList() {
                return trainingBankAList;
            }

            public void setTrainingBankAList(List<TrainingBankAListBean> trainingBankAList) {
                this.trainingBankAList = trainingBankAList;
            }

            /**
             * Each entry carries its own bankQId beside the enclosing bean's bankQId. The two are
             * separate fields filled from JSON, and nothing here checks that they match.
             */
            public static class TrainingBankAListBean implements Serializable {

                private String bankAExplain;
                private int bankAId;
                /**
                 * bankAAudioUrlAm and bankAAudioUrlEn are two independent audio strings; either
                 * may be null without the other.
                 */
                private String bankAAudioUrlAm;
                private int bankQId;
                private String bankAAudioUrlEn;
                /**
                 * correctFlg is an int rather than a boolean, so a missing key reads the same as
                 * an explicit 0.
                 */
                private int correctFlg;
                private String bankATitle;

                public static TrainingBankAListBean objectFromData(String str) {
                    return new Gson().fromJson(str, TrainingBankAListBean.class);
                }

                public String getBankAExplain() {
                    return bankAExplain;
                }

                public void setBankAExplain(String bankAExplain) {
                    this.bankAExplain = bankAExplain;
                }

                public int getBankAId() {
                    return bankAId;
                }

                public void setBankAId(int bankAId) {
                    this.bankAId = bankAId;
                }

                public String getBankAAudioUrlAm() {
                    return bankAAudioUrlAm;
                }

                public void setBankAAudioUrlAm(String bankAAudioUrlAm) {
                    this.bankAAudioUrlAm = bankAAudioUrlAm;
                }

                public int getBankQId() {
                    return bankQId;
                }

                public void setBankQId(int bankQId) {
                    this.bankQId = bankQId;
                }

                public String getBankAAudioUrlEn() {
                    return bankAAudioUrlEn;
                }

                public void setBankAAudioUrlEn(String bankAAudioUrlEn) {
                    this.bankAAudioUrlEn = bankAAudioUrlEn;
                }

                public int getCorrectFlg() {
                    return correctFlg;
                }

                public void setCorrectFlg(int correctFlg) {
                    this.correctFlg = correctFlg;
                }

                public String getBankATitle() {
                    return bankATitle;
                }

                public void setBankATitle(String bankATitle) {
                    this.bankATitle = bankATitle;
                }
            }
        }

        /**
         * RoleListBean and TextSentenceListBean both carry textId and roleId. A sentence is
         * matched to its role by comparing those ids, not by object references, and nothing in
         * this class builds that mapping.
         */
        public static class TextListBean implements Serializable {

            private String textTitle;
            private String textContent;
            private int textId;
            /**
             * roleList and textSentenceList are filled independently. Either may be null, and
             * their lengths need not agree.
             */
            private List<RoleListBean> roleList;
            private List<TextSentenceListBean> textSentenceList;

            /**
             * Parses one text object together with both of its nested lists.
             */
            public static TextListBean objectFromData(String str) {
                return new Gson().fromJson(str, TextListBean.class);
            }

            public String getTextTitle() {
                return textTitle;
            }

            public void setTextTitle(String textTitle) {
                this.textTitle = textTitle;
            }

            public String getTextContent() {
                return textContent;
            }

            public void setTextContent(String textContent) {
                this.textContent = textContent;
            }

            public int getTextId() {
                return textId;
            }

            public void setTextId(int textId) {
                this.textId = textId;
            }

            public List<RoleListBean> getRoleList() {
                return roleList;
            }

            public void setRoleList(List<RoleListBean> roleList) {
                this.roleList = roleList;
            }

            public List<TextSentenceListBean> getTextSentenceList() {
                return textSentenceList;
            }

            public void setTextSentenceList(List<TextSentenceListBean> textSentenceList) {
                this.textSentenceList = textSentenceList;
            }

            /**
             * Only three fields are kept. Its textId repeats the enclosing text's id field, and
             * the two are not checked against each other.
             */
            public static class RoleListBean implements Serializable{

                private int roleId;
                private String roleName;
                private int textId;

                public static RoleListBean objectFromData(String str) {
                    return new Gson().fromJson(str, RoleListBean.class);
                }

                public int getTextId() {
                    return textId;
                }

                public void setTextId(int textId) {
                    this.textId = textId;
                }

                public String getRoleName() {
                    return roleName;
                }

                public void setRoleName(String roleName) {
                    this.roleName = roleName;
                }

                public int getRoleId() {
                    return roleId;
                }

                public void setRoleId(int roleId) {
                    this.roleId = roleId;
                }
            }

            /**
             * The field declarations are split around the translation accessors. Field access and
             * Gson's key-based parsing do not depend on where a field is declared.
             */
            public static class TextSentenceListBean implements Serializable{

                private String sentenceAudioUrl;
                private String sentenceContent;
                private String sentenceTranslation;

                public String getSentenceTranslation() {
                    return sentenceTranslation;
                }

                public void setSentenceTranslation(String sentenceTranslation) {
                    this.sentenceTranslation = sentenceTranslation;
                }

                /**
                 * textId, sentenceId and roleId default to 0 when missing, so a roleId read as 0
                 * may mean no role was given.
                 */
                private int textId;
                private int sentenceId;
                private int roleId;
                /**
                 * Stays null when absent. Otherwise it is an ArrayList of DescriptionBean, in the
                 * order the JSON lists them.
                 */
                private List<DescriptionBean> description;
                public static TextSentenceListBean objectFromData(String str) {
                    return new Gson().fromJson(str, TextSentenceListBean.class);
                }

                public String getSentenceContent() {
                    return sentenceContent;
                }

                public void setSentenceContent(String sentenceContent) {
                    this.sentenceContent = sentenceContent;
                }

                public int getTextId() {
                    return textId;
                }

                public void setTextId(int textId) {
                    this.textId = textId;
                }

                public int getSentenceId() {
                    return sentenceId;
                }

                public void setSentenceId(int sentenceId) {
                    this.sentenceId = sentenceId;
                }

                public int getRoleId() {
                    return roleId;
                }

                public void setRoleId(int roleId) {
                    this.roleId = roleId;
                }

                public String getSentenceAudioUrl() {
                    return sentenceAudioUrl;
                }

                public void setSentenceAudioUrl(String sentenceAudioUrl) {
                    this.sentenceAudioUrl = sentenceAudioUrl;
                }

                public List<DescriptionBean> getDescription() {
                    return description;
                }

                public void setDescription(List<DescriptionBean> description) {
                    this.description = description;
                }

                /**
                 * Pairs content and flag with two int positions. selectionContentStart and
                 * selectionContentEnd are stored as given: start is not checked to be no greater
                 * than end, and neither is checked against any sentence text.
                 */
                public static class DescriptionBean implements Serializable{
                    /**
                     * flag is an unchecked int code that reads 0 when absent.
                     */
                    private int flag;
                    private String content;
                    private int selectionContentEnd;
                    private int selectionContentStart;
                    public static DescriptionBean objectFromData(String str) {
                        return new Gson().fromJson(str, DescriptionBean.class);
                    }
                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public int getFlag() {
                        return flag;
                    }

                    public void setFlag(int flag) {
                        this.flag = flag;
                    }

                    public int getSelectionContentEnd() {
                        return selectionContentEnd;
                    }

                    public void setSelectionContentEnd(int selectionContentEnd) {
                        this.selectionContentEnd = selectionContentEnd;
                    }

                    public int getSelectionContentStart() {
                        return selectionContentStart;
                    }

                    public void setSelectionContentStart(int selectionContentStart) {
                        this.selectionContentStart = selectionContentStart;
                    }
                }
            }
        }

        /**
         * Carries the same six scalar fields as SceneChildsListBean, but the two are unrelated
         * classes. A change to the JSON keys needs the same edit in both.
         */
        public static class TypeListBean implements Serializable{

            private int sceneTypeId;
            /**
             * Gson fills this only from a key spelled exactly sceneTypeComtent; giving the field
             * another name leaves it null.
             */
            private String sceneTypeComtent;
            private String iconPicUrl;
            /**
             * sceneTypeIdParent is a plain int with no link to any object. A missing value reads
             * 0, the same as an explicit 0.
             */
            private int sceneTypeIdParent;
            private String backPicUrl;
            private String sceneTypeTitle;
            /**
             * Only one level of children is typed, because SceneChildsListBean has no child list
             * of its own. Deeper nesting in the JSON is skipped by Gson as an unknown key.
             */
            private List<SceneChildsListBean> sceneChildsList;

            /**
             * Parses one scene-type object together with its children and their sentence lists.
             */
            public static TypeListBean objectFromData(String str) {
                return new Gson().fromJson(str, TypeListBean.class);
            }

            public int getSceneTypeId() {
                return sceneTypeId;
            }

            public void setSceneTypeId(int sceneTypeId) {
                this.sceneTypeId = sceneTypeId;
            }

            public String getSceneTypeComtent() {
                return sceneTypeComtent;
            }

            public void setSceneTypeComtent(String sceneTypeComtent) {
                this.sceneTypeComtent = sceneTypeComtent;
            }

            public String getIconPicUrl() {
                return iconPicUrl;
            }

            public void setIconPicUrl(String iconPicUrl) {
                this.iconPicUrl = iconPicUrl;
            }

            public int getSceneTypeIdParent() {
                return sceneTypeIdParent;
            }

            public void setSceneTypeIdParent(int sceneTypeIdParent) {
                this.sceneTypeIdParent = sceneTypeIdParent;
            }

            public String getBackPicUrl() {
                return backPicUrl;
            }

            public void setBackPicUrl(String backPicUrl) {
                this.backPicUrl = backPicUrl;
            }

            public String getSceneTypeTitle() {
                return sceneTypeTitle;
            }

            public void setSceneTypeTitle(String sceneTypeTitle) {
                this.sceneTypeTitle = sceneTypeTitle;
            }

            public List<SceneChildsListBean> getSceneChildsList() {
                return sceneChildsList;
            }

            public void setSceneChildsList(List<SceneChildsListBean> sceneChildsList) {
                this.sceneChildsList = sceneChildsList;
            }

            /**
             * Its scalar fields mirror TypeListBean's, with sentenceList in place of
             * sceneChildsList.
             */
            public static class SceneChildsListBean implements Serializable{

                private int sceneTypeId;
                /**
                 * As in the parent type, the JSON key must read sceneTypeComtent exactly for this
                 * field to be filled.
                 */
                private String sceneTypeComtent;
                private String iconPicUrl;
                private int sceneTypeIdParent;
                private String backPicUrl;
                private String sceneTypeTitle;
                /**
                 * Null when absent; otherwise an ArrayList of SentenceListBean in JSON order.
                 */
                private List<SentenceListBean> sentenceList;

                public static SceneChildsListBean objectFromData(String str) {
                    return new Gson().fromJson(str, SceneChildsListBean.class);
                }

                public int getSceneTypeId() {
                    return sceneTypeId;
                }

                public void setSceneTypeId(int sceneTypeId) {
                    this.sceneTypeId = sceneTypeId;
                }

                public String getSceneTypeComtent() {
                    return sceneTypeComtent;
                }

                public void setSceneTypeComtent(String sceneTypeComtent) {
                    this.sceneTypeComtent = sceneTypeComtent;
                }

                public String getIconPicUrl() {
                    return iconPicUrl;
                }

                public void setIconPicUrl(String iconPicUrl) {
                    this.iconPicUrl = iconPicUrl;
                }

                public int getSceneTypeIdParent() {
                    return sceneTypeIdParent;
                }

                public void setSceneTypeIdParent(int sceneTypeIdParent) {
                    this.sceneTypeIdParent = sceneTypeIdParent;
                }

                public String getBackPicUrl() {
                    return backPicUrl;
                }

                public void setBackPicUrl(String backPicUrl) {
                    this.backPicUrl = backPicUrl;
                }

                public String getSceneTypeTitle() {
                    return sceneTypeTitle;
                }

                public void setSceneTypeTitle(String sceneTypeTitle) {
                    this.sceneTypeTitle = sceneTypeTitle;
                }

                public List<SentenceListBean> getSentenceList() {
                    return sentenceList;
                }

                public void setSentenceList(List<SentenceListBean> sentenceList) {
                    this.sentenceList = sentenceList;
                }

                /**
                 * Shares sentenceId, sentenceContent, sentenceAudioUrl and sentenceTranslation
                 * with TextSentenceListBean, but has sceneTypeId in place of textId and roleId and
                 * no description list. The two types are unrelated, so one cannot stand in for the
                 * other.
                 */
                public static class SentenceListBean implements Serializable{

                    private int sentenceId;
                    /**
                     * sceneTypeId repeats the enclosing scene's id field, and nothing enforces
                     * that the two are equal.
                     */
                    private int sceneTypeId;
                    private String sentenceContent;
                    private String sentenceAudioUrl;
                    private String sentenceTranslation;

                    /**
                     * Parses a single sentence object, whose fields are all scalars.
                     */
                    public static SentenceListBean objectFromData(String str) {
                        return new Gson().fromJson(str, SentenceListBean.class);
                    }

                    public String getSentenceTranslation() {
                        return sentenceTranslation;
                    }

                    public void setSentenceTranslation(String sentenceTranslation) {
                        this.sentenceTranslation = sentenceTranslation;
                    }

                    public String getSentenceContent() {
                        return sentenceContent;
                    }

                    public void setSentenceContent(String sentenceContent) {
                        this.sentenceContent = sentenceContent;
                    }

                    public int getSceneTypeId() {
                        return sceneTypeId;
                    }

                    public void setSceneTypeId(int sceneTypeId) {
                        this.sceneTypeId = sceneTypeId;
                    }

                    public int getSentenceId() {
                        return sentenceId;
                    }

                    public void setSentenceId(int sentenceId) {
                        this.sentenceId = sentenceId;
                    }

                    public String getSentenceAudioUrl() {
                        return sentenceAudioUrl;
                    }

                    public void setSentenceAudioUrl(String sentenceAudioUrl) {
                        this.sentenceAudioUrl = sentenceAudioUrl;
                    }
                }
            }
        }
    }
}
