package com.android.gymchina.framework;

/**
 * @Description 常量配置
 * 公共的
 */

public class Constants {
    /**
     * 下划线
     */
    public static final String UNDER_LINE = "_";
}
