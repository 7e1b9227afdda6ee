/*
 * Holds a file's display name, MIME type and size.
 */
package africa.roam.jobs.support;

public class FileInfo {
    public String displayName;
    public String mimeType;
    public long size;
}
