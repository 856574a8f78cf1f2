/*
 * Serializable model for a selectable tag: an id and title, optional left, right and background
 * drawable resource ids, a checked flag and a free-form type string. Every field has a plain
 * getter and setter.
 */
package com.pelravan.user.entity;

import java.io.Serializable;

public class Tag implements Serializable{
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    private int id;
    private String title;
    /**
     * Resource ids default to 0 when unset, which Android never assigns to a real resource.
     */
    private int leftDrawableResId;
    private int rightDrawableResId;
    private int backgroundResId;
    private boolean isChecked;

    private String tagType;

    public Tag() {
    }

    /**
     * Sets only id and title; the drawable ids stay 0, isChecked stays false and tagType stays
     * null.
     */
    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
