package com.gartavo.qiudai.year.bean;

import java.io.Serializable;

public class YearUserRankModel implements Serializable {
}
