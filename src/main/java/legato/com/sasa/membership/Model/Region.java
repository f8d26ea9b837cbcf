/*
 * Pairs a region id with its name. toString returns only the name, and regionFields lists the
 * region's column names.
 */
package legato.com.sasa.membership.Model;

public class Region {
    public static String[] regionFields = {"region_id", "name", "name_zh", "name_cn", "status"};
    int id;
    String name;

    public Region(int id, String name){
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
