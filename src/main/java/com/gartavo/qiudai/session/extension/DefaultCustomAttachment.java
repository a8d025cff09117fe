/*
 * An IM message attachment that carries a single content string, read and set as is.
 */
package com.gartavo.qiudai.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class DefaultCustomAttachment implements MsgAttachment {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
