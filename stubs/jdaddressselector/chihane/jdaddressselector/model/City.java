// Stand-in for jdaddressselector's City model (chihane.jdaddressselector), which no registry here
// serves: one city of a province, the second level the AddressSelector offers.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public String name;
    public int province_id;

    public City() {
    }
}
