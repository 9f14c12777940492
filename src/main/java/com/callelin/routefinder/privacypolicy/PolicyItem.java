/*
 * Mutable holder that pairs one policy heading with its text; both fields start null and change
 * only through their setters.
 */
package com.callelin.routefinder.privacypolicy;

/**
 * One heading and its paragraph of the privacy policy.
 */
public class PolicyItem {

    private String heading;
    private String text;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
