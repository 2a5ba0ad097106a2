/*
 * Holds one document row and its Photo list; the row may also hold child rows. loadGroups folds
 * those children into a single row. DocumentAdp reuses several fields: url carries the section
 * date used as the header id, title the sub-group date, tag the second child's id, and name the
 * section name.
 */
package com.fenbelix.sdk.widget.doc;

import java.util.List;

public class DocumentItem {
    private String name;
    private String url;
    /**
     * Used as the cap of an open-ended photo grid.
     */
    private int count;
    private String tag;
    private String date;
    private String id;

    private String title;
    private List<DocumentItem> children;
    private List<Photo> photos;
    private boolean multiple = false;
    /**
     * -1 keeps the row's grid open-ended; loadGroups sets it to the child count, which fixes the
     * slot count.
     */
    private Integer limit = -1;
    private String remark;


    public static class Photo {
        private String id;
        private String url;
        /**
         * Grid cells load their image from the caption and hide the add prompt when it is
         * non-empty, while previews use url.
         */
        private String caption;
        /**
         * Id of the child row a fixed slot belongs to; replacePhoto matches uploads against it.
         */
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
        return tag;
    }

    public void setTag(String aTag) {
        this.tag = aTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String aTitle) {
        this.title = aTitle;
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
        return limit;
    }

    public void setLimit(Integer aLimit) {
        this.limit = aLimit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String aUrl) {
        this.url = aUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String aGroupName) {
        this.name = aGroupName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String aDate) {
        this.date = aDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String aId) {
        this.id = aId;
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
