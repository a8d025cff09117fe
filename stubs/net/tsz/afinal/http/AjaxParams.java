// Stand-in for afinal (not served): the files of a FinalHttp post.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AjaxParams {
    /**
     * Only files are held in this stub; the library's params also carry plain string values and
     * streams.
     */
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        fileParams.put(key, file);
    }

    /** A multipart form of the files put. */
    public RequestBody getEntity() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return multipart.build();
    }
}
