package com.pelravan.user.bean;

/**
 * One cooking step of a recipe, parsed from the recipe's step JSON: the step text and the
 * relative path of its picture.
 */
public class EatStepBean {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
