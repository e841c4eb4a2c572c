/*
 * Holds one review's columns, including the rating, the published flag and the date, all as
 * strings, so every caller does its own parsing. The date is expected in the yyyy-MM-dd form of
 * DateFormats.STORAGE_DATE_FORMAT, which sorts correctly as plain text. reviewGroup is text,
 * matching the TEXT review_group column. Nothing is validated or defaulted here, so a field that
 * was never set stays null.
 */
package app.model;

/**
 * One row of T_REVIEWS, every column kept as the string the cursor returns.
 */
public class ReviewData {
    private String reviewId, reviewDate, reviewGroup, reviewTitle, reviewText, reviewRating, reviewPublished;

    public String getReviewId() { return reviewId; }
    public void setReviewId(String reviewId) { this.reviewId = reviewId; }
    public String getReviewDate() { return reviewDate; }
    public void setReviewDate(String reviewDate) { this.reviewDate = reviewDate; }
    public String getReviewGroup() { return reviewGroup; }
    public void setReviewGroup(String reviewGroup) { this.reviewGroup = reviewGroup; }
    public String getReviewTitle() { return reviewTitle; }
    public void setReviewTitle(String reviewTitle) { this.reviewTitle = reviewTitle; }
    public String getReviewText() { return reviewText; }
    public void setReviewText(String reviewText) { this.reviewText = reviewText; }
    public String getReviewRating() { return reviewRating; }
    public void setReviewRating(String reviewRating) { this.reviewRating = reviewRating; }
    public String getReviewPublished() { return reviewPublished; }
    public void setReviewPublished(String reviewPublished) { this.reviewPublished = reviewPublished; }
}
