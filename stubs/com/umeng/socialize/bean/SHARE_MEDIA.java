// Stand-in for the Umeng social SDK (not served): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN
}
