/*
 * Holds one price option's name, its position and a selected flag.
 */
package com.valvitor.mall.entity;

public class PriceGroupModel {
    private String name;
    private int price_position;
    /**
     * Exposed through isClicked and setClicked, so as a bean property it is named clicked; it
     * starts false.
     */
    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked=clicked;
    }

    public int getPrice_position() {
        return price_position;
    }

    public void setPrice_position(int price_position) {
        this.price_position=price_position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name=name;
    }
}
