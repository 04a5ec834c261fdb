/*
 * Holds one evaluated piece of content and its recording path, plus a numeric result that is
 * turned into a letter grade when read.
 */
package vallatix.bean;

public class EvaluatingBean {
    private String evaluatingContent;
    private int resultLevel;
    private String recordPath;
    private String[] level = new String[]{"A","B","C","D"};

    public EvaluatingBean(String evaluatingContent, int resultLevel, String recordPath) {
        this.evaluatingContent = evaluatingContent;
        this.resultLevel = resultLevel;
        this.recordPath =recordPath;
    }

    public String getResultLevel() {
        // Maps 0 to "A" up through 3 to "D"; any other value throws
        // ArrayIndexOutOfBoundsException.
        return level[resultLevel];
    }

    public String getRecordPath() {
        return recordPath;
    }

    public String getEvaluatingContent() {
        return evaluatingContent;
    }

    public void setEvaluatingContent(String evaluatingContent) {
        this.evaluatingContent = evaluatingContent;
    }
}
