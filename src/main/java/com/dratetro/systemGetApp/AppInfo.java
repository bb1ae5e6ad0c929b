package com.dratetro.systemGetApp;

import android.graphics.drawable.Drawable;

/**
 * 手机中应用的属性
 */
public final class AppInfo
{
    /**
     * 程序名称
     */
    public String label = "";

    /**
     * 包名
     */
    public String packageName = "";

    /**
     * 版本名
     */
    public String versionName = "";

    /**
     * 版本号
     */
    public int versionCode = 0;

    /**
     * 图标
     */
    public Drawable icon = null;
}
