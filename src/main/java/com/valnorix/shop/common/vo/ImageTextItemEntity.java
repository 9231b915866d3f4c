package com.valnorix.shop.common.vo;

/**
 * One grid item of ImageTextItemView: an image (drawable resource id or image URL/path), its
 * caption and the command run when the item is tapped.
 */
public class ImageTextItemEntity {
    private Object image;
    private String text;
    private String command;

    /**
     * There are no setters, so a changed item needs a new instance.
     */
    public ImageTextItemEntity(Object image, String text, String command) {
        this.image = image;
        this.text = text;
        this.command = command;
    }

    public Object getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getCommand() {
        return command;
    }
}
