package cn.talvano.gotake.model;

/**
 * Check-in configuration. signInConf lists the days as "day,reward" pairs joined by ';'; times is
 * the current streak in days; isSignIn is 0 until the user checks in today.
 */
public class QiandaoQitianModel {

    public String signInConf;
    public String times;
    public int isSignIn;
}
