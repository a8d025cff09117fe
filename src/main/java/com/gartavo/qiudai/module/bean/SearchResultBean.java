package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class SearchResultBean implements Serializable {
}
