/*
 * Read-only record of a course kind, its size as text and a URL. The no-argument constructor
 * leaves all three null.
 */
package vallatix.bean;

public class FileInfo {
    private String courseKinds;
    private String courseSize;
    private String url;

    public FileInfo() {
    }

    public FileInfo(String courseKinds, String courseSize, String url) {
        this.courseKinds = courseKinds;
        this.courseSize = courseSize;
        this.url = url;
    }

    public String getCourseKinds() {
        return courseKinds;
    }

    public String getCourseSize() {
        return courseSize;
    }

    public String getUrl() {
        return url;
    }
}
