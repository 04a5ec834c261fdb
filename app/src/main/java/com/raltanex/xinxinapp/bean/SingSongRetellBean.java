/*
 * Represents a nested record as a tree of Serializable beans: the root holds identifiers, a
 * last-response string and an audio URL, plus a ResultBean and a ParamsBean. ResultBean adds an
 * InfoBean, while ParamsBean groups AppBean, RequestBean and AudioBean, and RequestBean holds a
 * list of LmBean text entries. Every type is a mutable holder with getters and setters and no
 * logic beyond toString. Many scalar members are typed Object, so values are stored exactly as
 * assigned and readers must cast. Each toString calls its children's toString, so printing the
 * root prints the whole tree.
 */
package com.raltanex.xinxinapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every member starts
 * null until a setter runs. This class and every nested class are Serializable, because
 * serializing the root walks each non-transient field and fails on any child object that is not
 * serializable.
 */
public class SingSongRetellBean implements Serializable {
    /**
     * Independent of params.app.applicationId; setting either leaves the other unchanged, so code
     * that needs both equal must set both.
     */
    private String applicationId;
    /**
     * Also independent of params.request.tokenId, under the same rule as applicationId.
     */
    private String tokenId;
    private String recordId;
    private String dtLastResponse;
    /**
     * Null until setResult is called, and getResult never creates one, so a chain such as
     * getResult().getInfo().getTipId() needs a null check at each step.
     */
    private ResultBean result;
    /**
     * Typed Object, so whatever was assigned, whether a Boolean, a number, a String or null, comes
     * back unchanged; check the runtime type before casting.
     */
    private Object eof;
    /**
     * Also null until set, so getParams().getRequest().getLm() can hit null at any of its three
     * levels.
     */
    private ParamsBean params;
    /**
     * Kept apart from params.request.attachAudioUrl; nothing in this class copies one into the
     * other.
     */
    private String audioUrl;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDtLastResponse() {
        return dtLastResponse;
    }

    public void setDtLastResponse(String dtLastResponse) {
        this.dtLastResponse = dtLastResponse;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public Object getEof() {
        return eof;
    }

    public void setEof(Object eof) {
        this.eof = eof;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Quotes the five String fields but appends result, eof and params bare, so each child prints
     * through its own toString and a missing child shows as the word null instead of throwing.
     */
    @Override
    public String toString() {
        return "SingSongRetellBean{" +
                "applicationId='" + applicationId + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", dtLastResponse='" + dtLastResponse + '\'' +
                ", result=" + result +
                ", eof=" + eof +
                ", params=" + params +
                ", audioUrl='" + audioUrl + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be built on its own without an enclosing SingSongRetellBean
     * and holds no hidden reference to one.
     */
    public static class ResultBean implements Serializable {
        /**
         * Typed Object like most members here, so an Integer, a Double or a String can be stored
         * without conversion, and code reading it must cast to the type it actually holds.
         */
        private Object fluency;
        private Object pron;
        private Object rhythm;
        private Object precision;
        /**
         * res and version are the only String members of this class; apart from info, the other
         * eleven are Object.
         */
        private String res;
        private Object delaytime;
        /**
         * Null until setInfo is called; toString prints it through InfoBean's own toString.
         */
        private InfoBean info;
        private Object Objectegrity;
        private Object wavetime;
        private Object systime;
        private Object pretime;
        private Object overall;
        private String version;
        private Object rank;

        public Object getFluency() {
            return fluency;
        }

        public void setFluency(Object fluency) {
            this.fluency = fluency;
        }

        public Object getPron() {
            return pron;
        }

        public void setPron(Object pron) {
            this.pron = pron;
        }

        public Object getRhythm() {
            return rhythm;
        }

        public void setRhythm(Object rhythm) {
            this.rhythm = rhythm;
        }

        public Object getPrecision() {
            return precision;
        }

        public void setPrecision(Object precision) {
            this.precision = precision;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public Object getDelaytime() {
            return delaytime;
        }

        public void setDelaytime(Object delaytime) {
            this.delaytime = delaytime;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public Object getIntegrity() {
            return Objectegrity;
        }

        public void setIntegrity(Object Objectegrity) {
            this.Objectegrity = Objectegrity;
        }

        public Object getWavetime() {
            return wavetime;
        }

        public void setWavetime(Object wavetime) {
            this.wavetime = wavetime;
        }

        public Object getSystime() {
            return systime;
        }

        public void setSystime(Object systime) {
            this.systime = systime;
        }

        public Object getPretime() {
            return pretime;
        }

        public void setPretime(Object pretime) {
            this.pretime = pretime;
        }

        public Object getOverall() {
            return overall;
        }

        public void setOverall(Object overall) {
            this.overall = overall;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public Object getRank() {
            return rank;
        }

        public void setRank(Object rank) {
            this.rank = rank;
        }

        /**
         * Lists all fourteen members in declaration order and nests info's own output.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "fluency=" + fluency +
                    ", pron=" + pron +
                    ", rhythm=" + rhythm +
                    ", precision=" + precision +
                    ", res='" + res + '\'' +
                    ", delaytime=" + delaytime +
                    ", info=" + info +
                    ", Objectegrity=" + Objectegrity +
                    ", wavetime=" + wavetime +
                    ", systime=" + systime +
                    ", pretime=" + pretime +
                    ", overall=" + overall +
                    ", version='" + version + '\'' +
                    ", rank=" + rank +
                    '}';
        }

        /**
         * Reached only through ResultBean.getInfo; all four members are Object, and tipId is
         * separate from the tipsId string in SingSongCallBackBean.
         */
        public static class InfoBean implements Serializable {
            private Object volume;
            private Object clip;
            private Object snr;
            private Object tipId;

            public Object getVolume() {
                return volume;
            }

            public void setVolume(Object volume) {
                this.volume = volume;
            }

            public Object getClip() {
                return clip;
            }

            public void setClip(Object clip) {
                this.clip = clip;
            }

            public Object getSnr() {
                return snr;
            }

            public void setSnr(Object snr) {
                this.snr = snr;
            }

            public Object getTipId() {
                return tipId;
            }

            public void setTipId(Object tipId) {
                this.tipId = tipId;
            }

            /**
             * Prints each value unquoted, so a String and a number with the same digits look alike
             * in the output.
             */
            @Override
            public String toString() {
                return "InfoBean{" +
                        "volume=" + volume +
                        ", clip=" + clip +
                        ", snr=" + snr +
                        ", tipId=" + tipId +
                        '}';
            }
        }
    }

    /**
     * Groups the app, request and audio sub-beans; each may be null, and the string concatenation
     * in toString turns a null one into the text null rather than failing.
     */
    public static class ParamsBean implements Serializable {
        private AppBean app;
        private RequestBean request;
        private AudioBean audio;

        public AppBean getApp() {
            return app;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        public RequestBean getRequest() {
            return request;
        }

        public void setRequest(RequestBean request) {
            this.request = request;
        }

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "app=" + app +
                    ", request=" + request +
                    ", audio=" + audio +
                    '}';
        }

        /**
         * Every member is a String, timestamp included, so no number parsing or formatting happens
         * in this class.
         */
        public static class AppBean implements Serializable {
            private String applicationId;
            private String clientId;
            private String userId;
            private String sig;
            private String timestamp;
            /**
             * Keeps its underscore name, and its accessors getConnect_id and setConnect_id match
             * it.
             */
            private String connect_id;

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSig() {
                return sig;
            }

            public void setSig(String sig) {
                this.sig = sig;
            }

            public String getApplicationId() {
                return applicationId;
            }

            public void setApplicationId(String applicationId) {
                this.applicationId = applicationId;
            }

            public String getClientId() {
                return clientId;
            }

            public void setClientId(String clientId) {
                this.clientId = clientId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getConnect_id() {
                return connect_id;
            }

            public void setConnect_id(String connect_id) {
                this.connect_id = connect_id;
            }

            /**
             * Follows the accessor order, with timestamp and sig first, rather than the field
             * order; all six values are quoted.
             */
            @Override
            public String toString() {
                return "AppBean{" +
                        "timestamp='" + timestamp + '\'' +
                        ", sig='" + sig + '\'' +
                        ", applicationId='" + applicationId + '\'' +
                        ", clientId='" + clientId + '\'' +
                        ", userId='" + userId + '\'' +
                        ", connect_id='" + connect_id + '\'' +
                        '}';
            }
        }

        /**
         * Only audioType is a String; channel, sampleBytes and sampleRate are Object and keep
         * whatever type was assigned.
         */
        public static class AudioBean implements Serializable {
            private String audioType;
            private Object channel;
            private Object sampleBytes;
            private Object sampleRate;

            public Object getSampleRate() {
                return sampleRate;
            }

            public void setSampleRate(Object sampleRate) {
                this.sampleRate = sampleRate;
            }

            public Object getChannel() {
                return channel;
            }

            public void setChannel(Object channel) {
                this.channel = channel;
            }

            public Object getSampleBytes() {
                return sampleBytes;
            }

            public void setSampleBytes(Object sampleBytes) {
                this.sampleBytes = sampleBytes;
            }

            public String getAudioType() {
                return audioType;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }

            /**
             * Prints in accessor order, and only audioType is quoted.
             */
            @Override
            public String toString() {
                return "AudioBean{" +
                        "sampleRate=" + sampleRate +
                        ", channel=" + channel +
                        ", sampleBytes=" + sampleBytes +
                        ", audioType='" + audioType + '\'' +
                        '}';
            }
        }

        /**
         * Mixes two String members, four Object members and the lm list.
         */
        public static class RequestBean implements Serializable {
            private String coreType;
            private String tokenId;
            private Object attachAudioUrl;
            /**
             * Separate from result.rank and result.precision, which share these names; nothing
             * links them.
             */
            private Object rank;
            private Object precision;
            private Object request_id;
            /**
             * setLm stores the caller's list reference and getLm returns that same reference, so
             * changes made through either side show in this bean; the list is null until set.
             */
            private List<LmBean> lm;

            public String getCoreType() {
                return coreType;
            }

            public void setCoreType(String coreType) {
                this.coreType = coreType;
            }

            public String getTokenId() {
                return tokenId;
            }

            public void setTokenId(String tokenId) {
                this.tokenId = tokenId;
            }

            public Object getAttachAudioUrl() {
                return attachAudioUrl;
            }

            public void setAttachAudioUrl(Object attachAudioUrl) {
                this.attachAudioUrl = attachAudioUrl;
            }

            public Object getRank() {
                return rank;
            }

            public void setRank(Object rank) {
                this.rank = rank;
            }

            public Object getPrecision() {
                return precision;
            }

            public void setPrecision(Object precision) {
                this.precision = precision;
            }

            public Object getRequest_id() {
                return request_id;
            }

            public void setRequest_id(Object request_id) {
                this.request_id = request_id;
            }

            public List<LmBean> getLm() {
                return lm;
            }

            public void setLm(List<LmBean> lm) {
                this.lm = lm;
            }

            /**
             * Quotes request_id although it is typed Object, and prints lm through the List's own
             * toString, which for standard List types calls each LmBean's toString in turn.
             */
            @Override
            public String toString() {
                return "RequestBean{" +
                        "coreType='" + coreType + '\'' +
                        ", tokenId='" + tokenId + '\'' +
                        ", attachAudioUrl=" + attachAudioUrl +
                        ", rank=" + rank +
                        ", precision=" + precision +
                        ", request_id='" + request_id + '\'' +
                        ", lm=" + lm +
                        '}';
            }

            /**
             * Innermost level, with a single text value; being Serializable lets the lm list
             * serialize, provided the List implementation holding it is serializable too.
             */
            public static class LmBean implements Serializable {
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                @Override
                public String toString() {
                    // A null text prints as text='null'.
                    return "LmBean{" +
                            "text='" + text + '\'' +
                            '}';
                }
            }
        }
    }
}
