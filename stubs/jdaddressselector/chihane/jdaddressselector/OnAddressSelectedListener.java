// Stand-in for jdaddressselector's OnAddressSelectedListener (chihane.jdaddressselector), which no
// registry here serves: told the chosen regions once the last level is chosen; a level the provider
// had nothing for is null.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
