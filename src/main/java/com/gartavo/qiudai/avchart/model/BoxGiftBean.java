package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoxGiftBean implements Serializable {
}
