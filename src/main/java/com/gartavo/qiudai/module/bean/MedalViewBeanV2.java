package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class MedalViewBeanV2 implements Serializable {
}
