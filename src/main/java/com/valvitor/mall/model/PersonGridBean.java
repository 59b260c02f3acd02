/*
 * Pairs a String name with an int picUrl value; both are plain fields with getters and setters and
 * no checks.
 */
package com.valvitor.mall.model;

public class PersonGridBean
{
    private String name;
    private int picUrl;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getPicUrl()
    {
        return picUrl;
    }

    public void setPicUrl(int picUrl)
    {
        this.picUrl = picUrl;
    }
}
