// Stand-in for Easemob 2.x (not served): an image body (a local file).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String fileName;

    public ImageMessageBody(File file) {
        fileName = file.getName();
    }

    public String getFileName() {
        return fileName;
    }
}
