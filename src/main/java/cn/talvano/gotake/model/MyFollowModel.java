package cn.talvano.gotake.model;

/**
 * A plain list row of image, name and description.
 */
public class MyFollowModel {

    public String imgUrl;
    public String name;
    public String des;

    public MyFollowModel(String imgUrl, String name, String des) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.des = des;
    }
}
