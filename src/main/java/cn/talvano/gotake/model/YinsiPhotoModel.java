package cn.talvano.gotake.model;

/**
 * A photo of the private album. isSelect is the client's selection mark in delete mode.
 */
public class YinsiPhotoModel {

    public int id;
    public String imgUrl;
    public boolean isSelect;
}
