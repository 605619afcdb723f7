package cn.talvano.gotake.model;

/**
 * One file of a batch upload; its id is what publish and photo requests refer to.
 */
public class FilesModel {

    private int id;

    public int getId() {
        return id;
    }
}
