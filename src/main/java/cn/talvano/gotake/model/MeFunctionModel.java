package cn.talvano.gotake.model;

/**
 * A tile of the "me" page grid: its label and icon resource.
 */
public class MeFunctionModel {

    public String name;
    public int bg;

    public MeFunctionModel(String name, int bg) {
        this.name = name;
        this.bg = bg;
    }
}
