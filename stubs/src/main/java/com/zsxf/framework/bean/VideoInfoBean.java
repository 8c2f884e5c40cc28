// Replacement of the app framework (com.zsxf.framework): a bean that Gson fills from the in-process server.
package com.zsxf.framework.bean;

public class VideoInfoBean {
    private String title, coverImage, upVote, link, sourceLink, author, videoId, duration;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getUpVote() { return upVote; }
    public void setUpVote(String upVote) { this.upVote = upVote; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getSourceLink() { return sourceLink; }
    public String getAuthor() { return author; }
    public String getVideoId() { return videoId; }
    public String getDuration() { return duration; }
}
