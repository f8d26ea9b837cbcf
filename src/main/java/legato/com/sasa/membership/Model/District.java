/*
 * Pairs a district id with its name. toString returns only the name, so text built from the object
 * never shows the id.
 */
package legato.com.sasa.membership.Model;

public class District {
    public static final String[] districtFields = {"district_id", "region_id", "name", "name_zh", "name_cn", "status"};
    int id;
    String name;

    public District(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
