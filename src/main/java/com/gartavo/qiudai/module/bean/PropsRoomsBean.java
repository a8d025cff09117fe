package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PropsRoomsBean implements Serializable {
}
