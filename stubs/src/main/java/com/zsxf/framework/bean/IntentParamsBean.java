// Replacement of the app framework (com.zsxf.framework): the extras of the class detail screen.
package com.zsxf.framework.bean;

public class IntentParamsBean {
    private String fromType, sourceUrl, coverImage, sourceTitle, sourceViews, sourceDuration, sourceItemId;

    public void setFromType(String fromType) { this.fromType = fromType; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getSourceTitle() { return sourceTitle; }
    public void setSourceTitle(String sourceTitle) { this.sourceTitle = sourceTitle; }
    public String getSourceViews() { return sourceViews; }
    public void setSourceViews(String sourceViews) { this.sourceViews = sourceViews; }
    public void setSourceDuration(String sourceDuration) { this.sourceDuration = sourceDuration; }
    public String getSourceItemId() { return sourceItemId; }
    public void setSourceItemId(String sourceItemId) { this.sourceItemId = sourceItemId; }
}
