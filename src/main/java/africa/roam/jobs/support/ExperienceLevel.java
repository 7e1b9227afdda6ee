/*
 * Maps experience labels to enum constants, each paired with a color resource used to render that
 * level. fromLabel matches against the lowercase labels, and toString gives the label back.
 */
package africa.roam.jobs.support;

import android.text.TextUtils;

import androidx.annotation.ColorRes;

import mm.com.myjobs.R;

public enum ExperienceLevel {
    BEGINNER("beginner", R.color.beginner),
    INTERMEDIATE("intermediate", R.color.intermediate),
    EXPERIENCED("experienced", R.color.experienced),
    PROFICIENT("proficient", R.color.proficient),
    PENDING("pending", R.color.pending),
    UNKNOWN("unknown", R.color.black_80),
    EXPERT("expert", R.color.expert);

    private final String label;
    @ColorRes
    private final int colorRes;

    ExperienceLevel(final String label, @ColorRes final int colorRes) {
        this.label = label;
        this.colorRes = colorRes;
    }

    /**
     * Lowercases the input before comparing, so "Expert" finds EXPERT; null, empty or unmatched
     * input all yield UNKNOWN.
     */
    public static ExperienceLevel fromLabel(final String label) {
        if (TextUtils.isEmpty(label)) {
            return ExperienceLevel.UNKNOWN;
        }
        for (final ExperienceLevel type : ExperienceLevel.values()) {
            if (type.label.equals(label.toLowerCase())) {
                return type;
            }
        }
        return ExperienceLevel.UNKNOWN;
    }

    /**
     * Returns the lowercase label rather than the constant name, so fromLabel(level.toString())
     * gives the same level back.
     */
    @Override
    public String toString() {
        return label;
    }

    public int getColorRes() {
        return colorRes;
    }
}
