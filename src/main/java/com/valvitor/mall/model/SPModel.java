/*
 * Implementers return property names paired with keys in one flat String array, as SPBlock does.
 */
package com.valvitor.mall.model;

/**
 * 相关模型处理DTO静态替换
 */
public interface SPModel
{
    String[] replaceKeyFromPropertyName();
}
