package cn.talvano.gotake.model;

/**
 * One editable stop of a travel guide's route.
 */
public class AddRouteModel {

    private String route;

    public AddRouteModel(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
