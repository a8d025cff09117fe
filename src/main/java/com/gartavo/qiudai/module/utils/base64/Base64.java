package com.gartavo.qiudai.module.utils.base64;

/** Base64 decoding in the java.util.Base64 style, available on every Android level. */
public class Base64 {
    private static final Decoder DECODER = new Decoder();

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static class Decoder {
        public byte[] decode(byte[] src) {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }

        public byte[] decode(String src) {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
        }
    }
}
