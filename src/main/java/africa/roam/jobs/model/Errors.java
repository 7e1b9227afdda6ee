package africa.roam.jobs.model;

import i.e.d.x.c;

import java.util.List;

/**
 * Only the Notice key is mapped. Any other keys in an error body are not read.
 */
public class Errors {
    @c("Notice")
    public List<String> notice;
}
