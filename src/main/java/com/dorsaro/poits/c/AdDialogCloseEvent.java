package com.dorsaro.poits.c;

/**
 * 广告弹框关闭事件
 */
public class AdDialogCloseEvent {
}
