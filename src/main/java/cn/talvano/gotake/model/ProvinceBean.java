package cn.talvano.gotake.model;

/**
 * A province in the region picker.
 */
public class ProvinceBean {

    private int id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getName() {
        return name;
    }

    /**
     * Text the option picker shows for this item.
     */
    @Override
    public String toString() {
        return name;
    }
}
