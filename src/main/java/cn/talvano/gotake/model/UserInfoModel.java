package cn.talvano.gotake.model;

import java.io.Serializable;

/**
 * The signed-in user, kept under the "user" key through SharePrefUtil.saveObj. gender is 1 male,
 * 2 female, anything else undisclosed.
 */
public class UserInfoModel implements Serializable {

    public String id;
    public String mobile;
    public String headImg;
    public String nickName;
    public String profile;
    public String province;
    public String city;
    public String age;
    public int gender;
    public boolean lcVip;
}
