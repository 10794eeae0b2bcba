/*
 * Plain data holder for a feedback category, its paper name and XML text.
 */
package com.quareto.lastmile.modal;

public class FeedbackCategory {
    public int id;
    public String categoryName;
    public String feedbackPaperName;
    public String xmlString;
}
