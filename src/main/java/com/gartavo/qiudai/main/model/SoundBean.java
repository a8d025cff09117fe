package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class SoundBean implements Serializable {
}
