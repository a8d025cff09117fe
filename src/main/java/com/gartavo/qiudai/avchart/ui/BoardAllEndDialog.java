package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.avchart.model.BoardNineToFiveDataBean;

/** The end of a draw-and-guess game: the final scores. */
public class BoardAllEndDialog extends LiveBaseDialog {
    public BoardAllEndDialog(Context context) {
        super(context);
    }

    public void setData(BoardNineToFiveDataBean bean) {
        showLines(bean);
    }
}
