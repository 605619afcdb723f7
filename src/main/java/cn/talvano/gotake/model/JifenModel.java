package cn.talvano.gotake.model;

/**
 * The current user's points balance.
 */
public class JifenModel {

    public String coinSon;
}
