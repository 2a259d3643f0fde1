package com.zenrafen.live.coco.model.bean;

public class EarnCreditBean {

}
