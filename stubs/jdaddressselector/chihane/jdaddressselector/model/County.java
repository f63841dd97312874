// Stand-in for jdaddressselector's County model (chihane.jdaddressselector), which no registry here
// serves: one county of a city, the third level the AddressSelector offers.
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public String name;
    public int city_id;

    public County() {
    }
}
