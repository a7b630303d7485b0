// Stand-in for Umeng share: the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, SINA }
