// Stand-in for jdaddressselector's Street model (chihane.jdaddressselector), which no registry here
// serves: one street of a county, the last level the AddressSelector offers (when its provider has
// any).
package chihane.jdaddressselector.model;

public class Street {
    public int id;
    public String name;
    public int county_id;

    public Street() {
    }
}
