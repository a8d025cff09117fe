package com.gartavo.qiudai.guide.bean;

import java.io.Serializable;

public class RecommendGodModel implements Serializable {
}
