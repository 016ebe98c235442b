package com.dorsaro.poits.c;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {
}
