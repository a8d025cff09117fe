/*
 * Shows a drawing's answer and painter as text lines with an OK button, then places an inflated
 * image view at the top and hands it to the listener to fill.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.BoardNineToFourDataBean;

/** The end of one drawing: the answer, who drew it and a snapshot of the board. */
public class BoardSigleEndDialog extends LiveBaseDialog {
    public interface ViewInitedListenr {
        void inited(ImageView imageView);
    }

    private ViewInitedListenr listener;

    public BoardSigleEndDialog(Context context) {
        super(context);
    }

    /**
     * Must be set before setData, which only calls a listener that is already present.
     */
    public void setViewInitedListener(ViewInitedListenr listener) {
        this.listener = listener;
    }

    public void setData(BoardNineToFourDataBean bean, String painter) {
        // showLines clears the content first, so the snapshot added next is the only image.
        showLines(bean.getAnswer(), painter);
        ImageView snapshot = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_live_dialog_image, content, false);
        // Index 0 puts the image above the answer, the painter and OK.
        content.addView(snapshot, 0);
        if (listener != null) {
            listener.inited(snapshot);
        }
    }
}
