// Replacement of the app framework (com.zsxf.framework): a bean that Gson fills from the in-process server.
package com.zsxf.framework.bean;

public class AdMaterialBean {
    private String title, coverImage, link, duration, views, materialDesc;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }
    public String getMaterialDesc() { return materialDesc; }
    public void setMaterialDesc(String materialDesc) { this.materialDesc = materialDesc; }
}
