package com.fenbelix.sdk.widget.doc;

import java.util.List;

/**
 * Several accessors use fields other than their names suggest: tag uses url, title uses title2,
 * limit uses id, url uses name, name uses title, and id uses tag. Go by the accessor, not the
 * field name.
 */
public class DocumentItem {
    private String title;
    private String name;
    private int count;
    private String url;
    private String date;
    private String tag;

    private String title2;
    private List<DocumentItem> children;
    private List<Photo> photos;
    private boolean multiple = false;
    /**
     * Defaults to -1, so getLimit returns -1 unless setLimit is called. The grid treats -1 as
     * open-ended.
     */
    private Integer id = -1;
    private String remark;


    /**
     * groupId is set by DocumentAdp to link a photo slot to the child item it belongs to.
     */
    public static class Photo {
        private String id;
        private String url;
        private String caption;
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String aGroupId) {
            this.groupId = aGroupId;
        }

        public String getId() {
            return id;
        }

        public void setId(String aId) {
            this.id = aId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String aUrl) {
            this.url = aUrl;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String aCaption) {
            this.caption = aCaption;
        }
    }

    public String getTag() {
        return url;
    }

    public void setTag(String aTag) {
        this.url = aTag;
    }

    public String getTitle() {
        return title2;
    }

    public void setTitle(String aTitle) {
        this.title2 = aTitle;
    }

    public List<DocumentItem> getChildren() {
        return children;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int aCount) {
        this.count = aCount;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean aMultiple) {
        this.multiple = aMultiple;
    }

    public Integer getLimit() {
        return id;
    }

    public void setLimit(Integer aLimit) {
        this.id = aLimit;
    }

    public String getUrl() {
        return name;
    }

    public void setUrl(String aUrl) {
        this.name = aUrl;
    }

    public String getName() {
        return title;
    }

    public void setName(String aGroupName) {
        this.title = aGroupName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String aDate) {
        this.date = aDate;
    }

    public String getId() {
        return tag;
    }

    public void setId(String aId) {
        this.tag = aId;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> aPhotos) {
        this.photos = aPhotos;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String aRemark) {
        this.remark = aRemark;
    }

}
