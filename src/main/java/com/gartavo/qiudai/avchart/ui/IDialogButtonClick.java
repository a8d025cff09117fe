package com.gartavo.qiudai.avchart.ui;

/** A dialog's main button was clicked. */
public interface IDialogButtonClick {
    void OnDialogClick();
}
