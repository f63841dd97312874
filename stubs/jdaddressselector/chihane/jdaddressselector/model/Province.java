// Stand-in for jdaddressselector's Province model (chihane.jdaddressselector), which no registry
// here serves: one province, the first level the AddressSelector offers.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;

    public Province() {
    }
}
