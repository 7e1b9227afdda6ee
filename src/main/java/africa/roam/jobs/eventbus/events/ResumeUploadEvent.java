package africa.roam.jobs.eventbus.events;

import android.net.Uri;

/**
 * Posted by SignUpSecondActivity, ApplyActivity and ProfileFragment. EventBridge starts
 * CvUploadTask for it.
 */
public class ResumeUploadEvent {
    private final String fileName;
    private final Uri file;

    public ResumeUploadEvent(String fileName, Uri file) {
        this.fileName = fileName;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public Uri getFile() {
        return file;
    }
}
