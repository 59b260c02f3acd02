/*
 * Holds one selectable spec label in the goods dialog: its text, id, image and whether it is
 * chosen. Every field has a setter, so labels are built and updated on the client.
 */
package com.valvitor.mall.model;

/**
 * 商品弹框中的规格标签
 */
public class LabelBean {
    /**
     * Selection state, changed by callers through setSelect.
     */
    private boolean select;
    private String item;// 标签内容
    private int item_id;// 标签ID
    private String src;// 标签图片

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
