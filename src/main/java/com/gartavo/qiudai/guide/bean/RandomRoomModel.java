package com.gartavo.qiudai.guide.bean;

import java.io.Serializable;

public class RandomRoomModel implements Serializable {
}
