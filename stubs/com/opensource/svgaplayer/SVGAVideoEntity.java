// Stand-in for SVGAPlayer 2.x (not served; a renderer): a decoded animation, known by its source.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
