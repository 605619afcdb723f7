package cn.talvano.gotake.model;

/**
 * One row of the level table: t1 the label, t2 to t7 the values for six levels.
 */
public class TeamXingBean1 {

    public String t1;
    public String t2;
    public String t3;
    public String t4;
    public String t5;
    public String t6;
    public String t7;
}
